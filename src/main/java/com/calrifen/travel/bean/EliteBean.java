package com.calrifen.travel.bean;

import java.util.List;

/**
 * 精选页的一个模块：模块类型、图标和模块数据列表
 */
public class EliteBean<T> {

    private String type;
    private String logo;
    private List<T> data;

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public List<T> getData() {
        return data;
    }
}
