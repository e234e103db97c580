package com.calrifen.travel.bean.bean;

/**
 * 酒店搜索的联想结果：酒店或地点
 */
public class MultipleBean {

    private String name;
    private String tags;
    private String key;
    private String key_type;//hotel 为酒店
    private String hotel_id;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public String getKey() {
        return key;
    }

    public String getKey_type() {
        return key_type;
    }

    public void setKey_type(String key_type) {
        this.key_type = key_type;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
