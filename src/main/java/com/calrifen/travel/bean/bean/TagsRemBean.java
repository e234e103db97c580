package com.calrifen.travel.bean.bean;

/**
 * 推荐标签
 */
public class TagsRemBean {

    private String name;
    private int isclick;

    public String getName() {
        return name;
    }

    public int getIsclick() {
        return isclick;
    }
}
