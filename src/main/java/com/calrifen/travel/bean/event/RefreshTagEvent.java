package com.calrifen.travel.bean.event;

import com.calrifen.travel.bean.bean.PreTagBean;

import java.util.ArrayList;

/**
 * 用户的显示标签、隐藏标签有变化
 */
public class RefreshTagEvent {

    private String userId;
    private ArrayList<PreTagBean> tagList;
    private ArrayList<PreTagBean> hideTagList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<PreTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<PreTagBean> tagList) {
        this.tagList = tagList;
    }

    public ArrayList<PreTagBean> getHideTagList() {
        return hideTagList;
    }

    public void setHideTagList(ArrayList<PreTagBean> hideTagList) {
        this.hideTagList = hideTagList;
    }
}
