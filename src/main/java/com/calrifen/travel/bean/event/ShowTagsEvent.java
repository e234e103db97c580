package com.calrifen.travel.bean.event;

/**
 * 显示用户的标签
 */
public class ShowTagsEvent {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
