package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 区域下的城市名称列表
 */
public class GetCityBean {

    private String type;
    private String sub_type;
    private List<String> list;

    public String getType() {
        return type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public List<String> getList() {
        return list;
    }
}
