package com.calrifen.travel.bean;

import com.calrifen.travel.adapter.AreaAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 城市选择页的城市对象，作为 AreaBean 的子项显示
 */
public class CityBean implements MultiItemEntity {

    private String p_id;
    private String name;
    private String name_en;
    private String type;
    private String sub_type;
    private String tk;
    private String lng;
    private String lat;

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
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

    @Override
    public int getItemType() {
        return AreaAdapter.TYPE_LEVEL_CITY;
    }
}
