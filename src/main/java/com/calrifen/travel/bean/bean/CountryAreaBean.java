package com.calrifen.travel.bean.bean;

/**
 * 国家及其旗帜编号
 */
public class CountryAreaBean {

    private String name;
    private String name_en;
    private int flag_no;

    public String getName() {
        return name;
    }

    public String getName_en() {
        return name_en;
    }

    public int getFlag_no() {
        return flag_no;
    }
}
