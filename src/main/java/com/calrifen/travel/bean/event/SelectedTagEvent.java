package com.calrifen.travel.bean.event;

/**
 * 选中了用户的一个标签
 */
public class SelectedTagEvent {

    private String userId;
    private String tag;
    private String keyword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKeyword() {
        return keyword;
    }
}
