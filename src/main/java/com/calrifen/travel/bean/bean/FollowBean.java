/*
 * Holds one page of followed users, typed as ArrayList<NoticeUserBean>, along with a list of
 * TagTypeBean entries in class_list. The two int paging values stay 0 until set.
 */
package com.calrifen.travel.bean.bean;

import java.util.ArrayList;
import java.util.List;

public class FollowBean {
    private int more_page;
    private int curpage;
    private ArrayList<NoticeUserBean> list;
    private List<TagTypeBean> class_list;

    /**
     * The getter and setter use the concrete ArrayList type, so callers must supply and receive an
     * ArrayList, not just any List.
     */
    public ArrayList<NoticeUserBean> getList() {
        return list;
    }

    public void setList(ArrayList<NoticeUserBean> list) {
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

    public List<TagTypeBean> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<TagTypeBean> class_list) {
        this.class_list = class_list;
    }
}
