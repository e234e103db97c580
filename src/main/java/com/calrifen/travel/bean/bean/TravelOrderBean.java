package com.calrifen.travel.bean.bean;

/**
 * 旅行订单
 */
public class TravelOrderBean {

    private String line_id;
    private String name;
    private String type;
    private String class_name;
    private String class_name_jp;
    private String class_name_en;
    private String cover_url;
    private String post_id;
    private String post_type;
    private String time;
    private String status;
    private String refusal;//拒绝原因

    public String getLine_id() {
        return line_id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_name_jp() {
        return class_name_jp;
    }

    public String getClass_name_en() {
        return class_name_en;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getRefusal() {
        return refusal;
    }
}
