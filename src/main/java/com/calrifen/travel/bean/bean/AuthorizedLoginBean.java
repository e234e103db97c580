package com.calrifen.travel.bean.bean;

/**
 * 第三方登录成功后返回的用户信息
 */
public class AuthorizedLoginBean {

    private String token;
    private String user_id;
    private String nick_name;
    private String mobile;
    private String headimgurl;
    private String level;
    private String level_prc;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_prc() {
        return level_prc;
    }
}
