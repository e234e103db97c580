/*
 * A row for a sectioned list adapter. It is either a header row built from a header string or a
 * content row wrapping a CommentBean, and it can also keep one extra comment in headCommentBean.
 */
package com.calrifen.travel.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ReplyBean extends SectionEntity<CommentBean> {
    private CommentBean headCommentBean;

    public ReplyBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ReplyBean(CommentBean t) {
        super(t);
    }

    public CommentBean getHeadCommentBean() {
        return headCommentBean;
    }

    public void setHeadCommentBean(CommentBean headCommentBean) {
        this.headCommentBean = headCommentBean;
    }
}
