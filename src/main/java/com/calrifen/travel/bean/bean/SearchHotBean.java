package com.calrifen.travel.bean.bean;

/**
 * 热门搜索
 */
public class SearchHotBean {

    private String name;
    private String name_jp;
    private String name_en;
    private String prc_url;//图片
    private String sub_type;

    public String getName() {
        return name;
    }

    public String getName_jp() {
        return name_jp;
    }

    public String getName_en() {
        return name_en;
    }

    public String getPrc_url() {
        return prc_url;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }
}
