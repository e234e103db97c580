/*
 * Realm-persisted draft of a post: title, body, tags, owning subPostId, video, cover and
 * video-frame files, a list of detail entries, a source link and current coordinates. Every
 * accessor is a plain get or set with no validation, so callers decide which fields are filled.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Desc：专业游记发布储存Ro
 */
public class PostProRo extends RealmObject {

    /**
     * Realm keeps primaryKey unique across PostProRo rows: a plain insert with an existing key
     * fails, while an insert-or-update replaces that row.
     */
    @PrimaryKey
    private String primaryKey;
    //游记标题
    private String postTitle;
    //游记详情
    private String postContent;
    //游记标签
    private String tags;
    //所属日记本
    private String subPostId;
    //视频文件
    private UploadFileRo videoFile;
    //如果是游记，内容、图片信息
    private RealmList<PostProDetailRo> detailList;
    //封面图
    private UploadFileRo coverFile;
    //视频第一帧截图
    private UploadFileRo videoCoverFile;
    //来源链接
    private String art_link;
    //当前地点经纬度
    private String cur_lng;
    /**
     * Coordinates are strings, so callers parse cur_lng and cur_lat before any numeric use and
     * handle empty or bad text.
     */
    private String cur_lat;

    public String getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Set this before the object is first written; Realm refuses to change the primary key of a
     * managed object.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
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

    public UploadFileRo getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(UploadFileRo videoFile) {
        this.videoFile = videoFile;
    }

    /**
     * detailList keeps PostProDetailRo entries in list order; on a managed object, changes to the
     * returned list must happen inside a write transaction.
     */
    public RealmList<PostProDetailRo> getDetailList() {
        return detailList;
    }

    public void setDetailList(RealmList<PostProDetailRo> detailList) {
        this.detailList = detailList;
    }

    public UploadFileRo getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(UploadFileRo coverFile) {
        this.coverFile = coverFile;
    }

    public UploadFileRo getVideoCoverFile() {
        return videoCoverFile;
    }

    public void setVideoCoverFile(UploadFileRo videoCoverFile) {
        this.videoCoverFile = videoCoverFile;
    }

    public String getArt_link() {
        return art_link;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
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
}
