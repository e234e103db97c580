package com.calrifen.travel.bean;

/**
 * 分享信息
 */
public class ShareBean {

    private String title;
    private String desc;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
