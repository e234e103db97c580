package com.calrifen.travel.bean;

/**
 * 地图上的帖子信息
 */
public class MapPostBean {

    private String postId;
    private String postType;
    private String postTitle;
    private String postDesc;
    private String postImg;
    private String userName;
    private String width;
    private String height;

    public String getPostId() {
        return postId;
    }

    public String getPostType() {
        return postType;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostDesc() {
        return postDesc;
    }

    public String getPostImg() {
        return postImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
