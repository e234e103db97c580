/*
 * Plain holder, not a BaseResponse, for one page of CommentBean items with the page numbers
 * curpage and more_page. The accessors store and return values without checks or copies, so the
 * list returned is the same instance that was set.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.CommentBean;

import java.util.List;

public class CommentResp {
    private int curpage;
    private int more_page;
    private List<CommentBean> list;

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

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}
