package com.calrifen.travel.bean;

import java.util.List;

/**
 * 分享详情
 */
public class PostDetailBean {

    private String posttitle;//帖子标题
    private String postdesc;//资源描述
    private List<String> tags;//话题
    private String audio;//语音
    private String art_link;//专帖跳转
    private String total_score;//总打赏积分
    private String user_id;//发布者id
    private String posttime;//创建时间
    private String level;//用户等级
    private String username;//昵称
    private String headimg;//头像
    private String lat;//纬度
    private String lng;//经度
    private String post_type;//帖子类型
    private List<PostMediaBean> photos;//图片列表
    private List<PostMediaBean> resource;//帖子媒体元素

    public void setPosttitle(String posttitle) {
        this.posttitle = posttitle;
    }

    public void setPostdesc(String postdesc) {
        this.postdesc = postdesc;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setArt_link(String art_link) {
        this.art_link = art_link;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public void setPhotos(List<PostMediaBean> photos) {
        this.photos = photos;
    }

    public void setResource(List<PostMediaBean> resource) {
        this.resource = resource;
    }
}
