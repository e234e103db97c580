/*
 * Wraps a CommentBean as a row of a sectioned list adapter: one constructor makes a header row
 * from a title, the other an item row.
 */
package com.calrifen.travel.bean.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * @Describe 回复数据
 */
public class ReplyBean extends SectionEntity<CommentBean>{
    /**
     * Neither constructor sets it, so it stays null until setHeadCommentBean is called.
     */
    private CommentBean headCommentBean;
    public ReplyBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ReplyBean(CommentBean commentBean) {
        super(commentBean);
    }

    public CommentBean getHeadCommentBean() {
        return headCommentBean;
    }

    public void setHeadCommentBean(CommentBean headCommentBean) {
        this.headCommentBean = headCommentBean;
    }

}
