package com.calrifen.travel.bean.response;

import com.calrifen.travel.bean.bean.PickBean;

import java.util.List;

/**
 * 路书列表的一页
 */
public class PickResp {

    private int curpage;
    private int more_page;
    private List<PickBean> list;

    public int getCurpage() {
        return curpage;
    }

    public int getMore_page() {
        return more_page;
    }

    public List<PickBean> getList() {
        return list;
    }
}
