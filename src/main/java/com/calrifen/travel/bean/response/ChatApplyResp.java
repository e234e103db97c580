/*
 * One page of ChatApplyBean items with the paging numbers curpage and more_page; it does not
 * extend BaseResponse and is a plain holder.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.ChatApplyBean;

import java.util.List;

public class ChatApplyResp {
    /**
     * Kept as an int, not a boolean; the class puts no range on it, so any value set is returned
     * unchanged.
     */
    private int more_page;
    private List<ChatApplyBean> list;
    private int curpage;

    public List<ChatApplyBean> getList() {
        return list;
    }

    public void setList(List<ChatApplyBean> list) {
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
