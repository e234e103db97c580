/*
 * A page response with two lists on top of the MainPageBaseBean fields: message holds
 * followed-user entries and data holds tag entries. Both lists stay null until they are set.
 */
package com.calrifen.travel.bean.bean;

import java.util.List;

public class MainPhotoBean extends MainPageBaseBean{
    private List<FollowUserBean> message;
    private List<PreTagBean> data;

    public List<FollowUserBean> getMessage() {
        return message;
    }

    public void setMessage(List<FollowUserBean> message) {
        this.message = message;
    }

    public List<PreTagBean> getData() {
        return data;
    }

    public void setData(List<PreTagBean> data) {
        this.data = data;
    }
}
