package com.calrifen.travel.bean.bean;

/**
 * 城市选择的区域对象（省份、国家、城市）
 */
public class AreaBean {

    private String p_id;
    private String name;
    private String name_en;
    private String name_jp;
    private String type;
    private String sub_type;
    private String scope_type;
    private String scope_id;

    public String getP_id() {
        return p_id;
    }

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

    public String getName_jp() {
        return name_jp;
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

    public String getScope_type() {
        return scope_type;
    }

    public String getScope_id() {
        return scope_id;
    }
}
