/*
 * Holds one page of OnTheWayLineBean entries with two paging ints, all stored and returned as
 * given by plain accessors.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.OnTheWayLineBean;

import java.util.List;

public class RoadMoreResp {
    /**
     * This field is null until setList is called, and the getter hands back that same list rather
     * than a copy.
     */
    private List<OnTheWayLineBean> list;
    private int more_page;
    private int curpage;

    public List<OnTheWayLineBean> getList() {
        return list;
    }

    public void setList(List<OnTheWayLineBean> list) {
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
