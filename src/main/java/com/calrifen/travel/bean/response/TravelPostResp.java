/*
 * Holds one page of reel detail beans with two paging ints, stored and returned as given.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public class TravelPostResp {
    private int curpage;
    private int more_page;
    /**
     * The same list reference goes in and comes out, and the field is null before setList is
     * called.
     */
    private List<ReelDetailBean> list;

    public List<ReelDetailBean> getList() {
        return list;
    }

    public void setList(List<ReelDetailBean> list) {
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
