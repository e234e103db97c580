package com.calrifen.travel.bean.event;

/**
 * 选好了关联的帖子
 */
public class TravelPostEvent {

    private String postId;
    private String postTitle;
    private String postImg;

    public TravelPostEvent(String postId, String postTitle, String postImg) {
        this.postId = postId;
        this.postTitle = postTitle;
        this.postImg = postImg;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPostImg() {
        return postImg;
    }
}
