package com.calrifen.travel.bean.bean;

/**
 * 二维码内容
 */
public class QRCodeBean {

    private String type;
    private String type_id;
    private String post_type;
    private String sign = "calrifen";//校验标识

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getSign() {
        return sign;
    }
}
