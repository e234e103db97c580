package com.calrifen.travel.bean.bean;

/**
 * 足迹旗帜：国家或城市
 */
public class ExploreFlagBean {

    private String name;
    private String url;//旗帜图片
    private String ic;
    private String lat;
    private String lng;
    private String country_id;
    private String city_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getIc() {
        return ic;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCity_id() {
        return city_id;
    }
}
