/*
 * Carries one post id, fixed by the constructor and read through getPostId.
 */
package com.calrifen.travel.bean.event;

/**
 * 支持举报
 */
public class ReportEvent {

    private String postId;

    public ReportEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
