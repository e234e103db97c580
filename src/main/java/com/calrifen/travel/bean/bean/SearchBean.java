package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 搜索结果的一组：类型、三种语言的名称和数据列表
 */
public class SearchBean<T> {

    private String type;
    private String name;
    private String name_jp;
    private String name_en;
    private List<T> data;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getName_jp() {
        return name_jp;
    }

    public String getName_en() {
        return name_en;
    }

    public List<T> getData() {
        return data;
    }
}
