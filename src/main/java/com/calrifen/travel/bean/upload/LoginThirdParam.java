package com.calrifen.travel.bean.upload;

/**
 * 功    能：第三方登录参数
 */
public class LoginThirdParam {

    private String social_name;
    private String social_token;
    private String social_id;
    private String unionid;
    private String social_type;
    private String social_icon;

    public String getSocial_name() {
        return social_name;
    }

    public void setSocial_name(String social_name) {
        this.social_name = social_name;
    }

    public void setSocial_token(String social_token) {
        this.social_token = social_token;
    }

    public void setSocial_id(String social_id) {
        this.social_id = social_id;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public void setSocial_icon(String social_icon) {
        this.social_icon = social_icon;
    }
}
