package com.calrifen.travel.bean.event;

/**
 * 探索页切换区域：选中的城市或区域及其经纬度
 */
public class ExploreAreaEvent {

    private String city;
    private String type;//china 国内 overseas 海外
    private String lng;
    private String lat;
    private String name;
    private String name_en;
    private String country;
    private String sub_type;
    private String tk;

    public ExploreAreaEvent() {
    }

    public ExploreAreaEvent(String city, String type, String lng, String lat) {
        this.city = city;
        this.type = type;
        this.lng = lng;
        this.lat = lat;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }
}
