/*
 * Groups one page of comment replies. supper holds a single CommentBean, list holds the page's
 * CommentBean entries, and more_page and curpage are ints that stay 0 until set. The class is not
 * Parcelable, and its accessors only store and return references.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class CommentReplyBean {

    private int more_page;
    private int curpage;
    private CommentBean supper;
    private List<CommentBean> list;

    public CommentBean getSupper() {
        return supper;
    }

    public void setSupper(CommentBean supper) {
        this.supper = supper;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }
}
