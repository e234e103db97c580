/*
 * Gathers what a user enters for one publication before it is sent. That covers a title and
 * description, a video with its cover, a VR image and three numbered images with a location and
 * description string for each, an audio file path, three tag lists and an advert link. It has no
 * serialisation code, so it only moves between objects in memory. Every setter stores the
 * reference it is given, so a list passed to setTags and later changed by the caller changes here
 * too.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 发布
 */
public class ProAdapterBean {
    private String title;
    private String postDesc;
    /**
     * Each LocalMedia slot holds one picked file; no setter checks for null, so any slot may be
     * left empty.
     */
    private LocalMedia video;
    private LocalMedia cover;
    private LocalMedia VRImage;
    private LocalMedia firstImg;
    private LocalMedia secondImg;
    private LocalMedia thirdImg;
    private String audioPath;//音频路径
    /**
     * Each location and description string pairs with the image field of the same prefix (VR,
     * first, second or third); they are separate fields, so clearing an image leaves its location
     * and description untouched.
     */
    private String VRLocation;//VR图位置
    private String firstLocation;//第一张图位置
    private String secondLocation;//第二张图位置
    private String thirdLocation;//第三张图位置
    private String vrImgDesc;//VR图描述
    private String firstImgDesc;//第一张图描述
    private String secondImgDesc;//第二张图描述
    private String thirdImgDesc;//第三张图描述

    /**
     * Three separate lists with no link between them; setting normalTags or historyTags does not
     * touch tags.
     */
    private List<String> tags;
    private List<String> normalTags;//正常类型标签
    private List<String> historyTags;//历史文化标签

    private String advertLink;//广告链接

    public LocalMedia getCover() {
        return cover;
    }

    public void setCover(LocalMedia cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LocalMedia getVideo() {
        return video;
    }

    public void setVideo(LocalMedia video) {
        this.video = video;
    }

    public String getPostDesc() {
        return postDesc;
    }

    public void setPostDesc(String postDesc) {
        this.postDesc = postDesc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getNormalTags() {
        return normalTags;
    }

    /**
     * The parameter is named tags, but it fills normalTags only.
     */
    public void setNormalTags(List<String> tags) {
        this.normalTags = tags;
    }

    public List<String> getHistoryTags() {
        return historyTags;
    }

    /**
     * As above, the argument goes to historyTags, not to tags.
     */
    public void setHistoryTags(List<String> tags) {
        this.historyTags = tags;
    }

    public LocalMedia getVRImage() {
        return VRImage;
    }

    public void setVRImage(LocalMedia VRImage) {
        this.VRImage = VRImage;
    }

    public LocalMedia getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(LocalMedia firstImg) {
        this.firstImg = firstImg;
    }

    public String getFirstImgDesc() {
        return firstImgDesc;
    }

    public void setFirstImgDesc(String firstImgDesc) {
        this.firstImgDesc = firstImgDesc;
    }

    public LocalMedia getSecondImg() {
        return secondImg;
    }

    public void setSecondImg(LocalMedia secondImg) {
        this.secondImg = secondImg;
    }

    public String getSecondImgDesc() {
        return secondImgDesc;
    }

    public void setSecondImgDesc(String secondImgDesc) {
        this.secondImgDesc = secondImgDesc;
    }

    public LocalMedia getThirdImg() {
        return thirdImg;
    }

    public void setThirdImg(LocalMedia thirdImg) {
        this.thirdImg = thirdImg;
    }

    public String getThirdImgDesc() {
        return thirdImgDesc;
    }

    public void setThirdImgDesc(String thirdImgDesc) {
        this.thirdImgDesc = thirdImgDesc;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getVRLocation() {
        return VRLocation;
    }

    public void setVRLocation(String VRLocation) {
        this.VRLocation = VRLocation;
    }

    public String getFirstLocation() {
        return firstLocation;
    }

    public void setFirstLocation(String firstLocation) {
        this.firstLocation = firstLocation;
    }

    public String getSecondLocation() {
        return secondLocation;
    }

    public void setSecondLocation(String secondLocation) {
        this.secondLocation = secondLocation;
    }

    public String getThirdLocation() {
        return thirdLocation;
    }

    public void setThirdLocation(String thirdLocation) {
        this.thirdLocation = thirdLocation;
    }

    public String getVrImgDesc() {
        return vrImgDesc;
    }

    public void setVrImgDesc(String vrImgDesc) {
        this.vrImgDesc = vrImgDesc;
    }

    public String getAdvertLink() {
        return advertLink;
    }

    public void setAdvertLink(String advertLink) {
        this.advertLink = advertLink;
    }


}
