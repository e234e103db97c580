package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 区域分组（国内 china / 海外 overseas）及其区域列表
 */
public class GetAreaBean {

    private String type;
    private String sub_type;
    private String name_en;
    private List<AreaBean> data;

    public String getType() {
        return type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getName_en() {
        return name_en;
    }

    public List<AreaBean> getData() {
        return data;
    }
}
