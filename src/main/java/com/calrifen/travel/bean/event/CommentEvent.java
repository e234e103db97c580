/*
 * Pairs a CommentBean with the id of its parent. The constructor's postId argument is stored as
 * parentId, which getParentId returns.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.CommentBean;

/**
 * 评论返回
 */
public class CommentEvent {

    private String parentId;
    private CommentBean commentBean;

    public CommentEvent(String postId, CommentBean commentBean) {
        this.parentId = postId;
        this.commentBean = commentBean;
    }

    public String getParentId() {
        return parentId;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }
}
