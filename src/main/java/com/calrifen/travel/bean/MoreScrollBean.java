/*
 * Holds one page of ReelDetailBean items with the int paging fields curpage and more_page, plus a
 * single CommentBean in discuss. Paging ints default to 0 and both references to null, so callers
 * must handle absent values.
 */
package com.calrifen.travel.bean;

import java.util.List;

public class MoreScrollBean {

    private int curpage;
    private int more_page;
    private List<ReelDetailBean> list;
    private CommentBean discuss;

    public int getCurpage() {
        return curpage;
    }

    public void setCurpage(int curpage) {
        this.curpage = curpage;
    }

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public List<ReelDetailBean> getList() {
        return list;
    }

    public void setList(List<ReelDetailBean> list) {
        this.list = list;
    }

    public CommentBean getDiscuss() {
        return discuss;
    }

    public void setDiscuss(CommentBean discuss) {
        this.discuss = discuss;
    }
}
