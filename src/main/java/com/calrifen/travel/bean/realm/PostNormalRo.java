package com.calrifen.travel.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 普通游记发布储存Ro（草稿及待上传的帖子）
 */
public class PostNormalRo extends RealmObject {

    /**
     * 主键，同一主键的保存覆盖同一份草稿
     */
    @PrimaryKey
    private String primaryKey;
    private String postType;//帖子类型
    private String postTitle;//游记标题
    private String postContent;//游记详情
    private String endTitle;//结尾标题
    private String endDesc;//结尾描述
    private String tags;//游记标签
    private String subPostId;//所属日记本
    private String onlyFriend;//仅好友可见 Y/N
    private String showMap;//显示位置 Y/N
    private String link;//来源链接
    private String chatId;//关联的聊天
    private String chatType;
    private String tk;
    private String cur_lng;//当前地点经纬度
    private String cur_lat;
    private boolean isBusiness;//是否勾选商家认证
    private int isBusShow;
    private RealmList<UploadFileRo> uploadPhotoList;//图片列表
    private UploadFileRo videoFile;//视频文件
    private UploadFileRo videoCoverFile;//视频第一帧截图
    private UploadFileRo coverFile;//封面图
    private UploadFileRo audioFile;//音频文件
    private RealmList<PostProDetailRo> detailList;//如果是游记，内容、图片信息

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostContent() {
        return postContent;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    public String getEndDesc() {
        return endDesc;
    }

    public void setEndDesc(String endDesc) {
        this.endDesc = endDesc;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSubPostId() {
        return subPostId;
    }

    public void setSubPostId(String subPostId) {
        this.subPostId = subPostId;
    }

    public String getOnlyFriend() {
        return onlyFriend;
    }

    public void setOnlyFriend(String onlyFriend) {
        this.onlyFriend = onlyFriend;
    }

    public String getShowMap() {
        return showMap;
    }

    public void setShowMap(String showMap) {
        this.showMap = showMap;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getCur_lng() {
        return cur_lng;
    }

    public void setCur_lng(String cur_lng) {
        this.cur_lng = cur_lng;
    }

    public String getCur_lat() {
        return cur_lat;
    }

    public void setCur_lat(String cur_lat) {
        this.cur_lat = cur_lat;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setBusiness(boolean business) {
        this.isBusiness = business;
    }

    public int getIsBusShow() {
        return isBusShow;
    }

    public void setIsBusShow(int isBusShow) {
        this.isBusShow = isBusShow;
    }

    public RealmList<UploadFileRo> getUploadPhotoList() {
        return uploadPhotoList;
    }

    public void setUploadPhotoList(RealmList<UploadFileRo> uploadPhotoList) {
        this.uploadPhotoList = uploadPhotoList;
    }

    public UploadFileRo getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(UploadFileRo videoFile) {
        this.videoFile = videoFile;
    }

    public UploadFileRo getVideoCoverFile() {
        return videoCoverFile;
    }

    public void setVideoCoverFile(UploadFileRo videoCoverFile) {
        this.videoCoverFile = videoCoverFile;
    }

    public UploadFileRo getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(UploadFileRo coverFile) {
        this.coverFile = coverFile;
    }

    public UploadFileRo getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(UploadFileRo audioFile) {
        this.audioFile = audioFile;
    }

    public RealmList<PostProDetailRo> getDetailList() {
        return detailList;
    }

    public void setDetailList(RealmList<PostProDetailRo> detailList) {
        this.detailList = detailList;
    }
}
