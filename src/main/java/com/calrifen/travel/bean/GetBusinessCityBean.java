package com.calrifen.travel.bean;

import java.util.List;

/**
 * 区域下的城市列表
 */
public class GetBusinessCityBean {

    private String type;
    private String sub_type;
    private List<CityBean> list;

    public String getType() {
        return type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public List<CityBean> getList() {
        return list;
    }
}
