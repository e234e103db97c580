package com.calrifen.travel.bean.bean;

/**
 * 发布帖子时提交的一个媒体文件
 */
public class PublishMediaBean {

    private String id;
    private String type;
    private String title;
    private String text;
    private String cover_id;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }
}
