/*
 * Collects what goes into one post: cover, title, video, description, three tag lists, a VR image
 * and three numbered images, each with its own description and location text, plus an audio path
 * and an advert link. Images and video are LocalMedia objects from the picture selector library,
 * and the rest are plain strings. There is no logic or validation. Every field starts null, and
 * each setter stores the reference it is given, so lists and media objects are shared with the
 * caller.
 */
package com.calrifen.travel.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ProAdapterBean {
    /**
     * Cover image, kept as a LocalMedia like the other picked media.
     */
    private LocalMedia cover;
    private String title;
    private LocalMedia video;
    private String postDesc;
    private List<String> tags;//自己添加的标签
    private List<String> normalTags;//固定显示的热门标签
    private List<String> historyTags;//已存的标签
    /**
     * The VR image goes with vrImgDesc and VRLocation. Each numbered image follows the same
     * pattern of image, description and location.
     */
    private LocalMedia VRImage;
    /**
     * The first, second and third slots are separate fields, not a list, so adding a slot means
     * adding three fields and their accessors.
     */
    private LocalMedia firstImg;
    private LocalMedia secondImg;
    private LocalMedia thirdImg;
    private String firstImgDesc;
    private String secondImgDesc;
    private String thirdImgDesc;
    private String vrImgDesc;
    /**
     * Audio is kept as a path string, while images and video are LocalMedia objects.
     */
    private String audioPath;
    /**
     * Location for each image is free text, one string per slot.
     */
    private String VRLocation;
    private String firstLocation;
    private String secondLocation;
    private String thirdLocation;
    private String advertLink;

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

    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list without copying it. Later edits to that list change this bean's
     * tags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getNormalTags() {
        return normalTags;
    }

    public void setNormalTags(List<String> normalTags) {
        this.normalTags = normalTags;
    }

    /**
     * Like the other two tag lists, this is null unless a setter was called.
     */
    public List<String> getHistoryTags() {
        return historyTags;
    }

    public void setHistoryTags(List<String> historyTags) {
        this.historyTags = historyTags;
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
