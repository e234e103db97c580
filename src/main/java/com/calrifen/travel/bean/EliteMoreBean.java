/*
 * Holds one page of UserBaseBean entries with the paging values more_page and curpage. Both ints
 * read as 0 until set, the list is null until set, and the setters store values unchecked.
 */
package com.calrifen.travel.bean;

import java.util.List;

import com.calrifen.travel.bean.bean.UserBaseBean;

public class EliteMoreBean {

    private int more_page;
    private int curpage;
    private List<UserBaseBean> list;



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

    public List<UserBaseBean> getList() {
        return list;
    }

    public void setList(List<UserBaseBean> list) {
        this.list = list;
    }
}
