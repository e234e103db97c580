/*
 * Mutable holder of ReelDetailBean data, a PreTagBean and a countClick counter. With only a
 * default constructor, all three start null or 0 and are filled through setters. countClick is
 * stored as given and never incremented here.
 */
package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

/**
 * 主页热点跳转动态
 */
public class MainReelEvent {

    private List<ReelDetailBean> data;
    private PreTagBean preTagBean;
    private int countClick;

    public List<ReelDetailBean> getData() {
        return data;
    }

    public void setData(List<ReelDetailBean> data) {
        this.data = data;
    }

    public PreTagBean getPreTagBean() {
        return preTagBean;
    }

    public void setPreTagBean(PreTagBean preTagBean) {
        this.preTagBean = preTagBean;
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }
}
