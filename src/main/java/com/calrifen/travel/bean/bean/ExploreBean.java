package com.calrifen.travel.bean.bean;

/**
 * 探索地图上的帖子
 */
public class ExploreBean {

    private String post_id;
    private String post_type;
    private String title;
    private String postdesc;
    private String post_img;
    private String width;
    private String height;
    private String lat;
    private String lng;
    private UserBaseBean user;
    private int position;//在下方列表中的位置

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getTitle() {
        return title;
    }

    public String getPostdesc() {
        return postdesc;
    }

    public String getPost_img() {
        return post_img;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
