package com.calrifen.travel.bean.bean;

/**
 * 关注消息中的用户信息
 */
public class FriendInfoBean {

    private String username;
    private String headimg;
    private String level_prc;
    private String stars;
    private int isfollowed;
    private String fans_count;
    private String register_date;
    private int countrys;
    private String citys;
    private String footplace;

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public String getStars() {
        return stars;
    }

    public int getIsfollowed() {
        return isfollowed;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getRegister_date() {
        return register_date;
    }

    public int getCountrys() {
        return countrys;
    }

    public String getCitys() {
        return citys;
    }

    public String getFootplace() {
        return footplace;
    }
}
