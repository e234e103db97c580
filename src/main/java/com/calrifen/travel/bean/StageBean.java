/*
 * Holds one stage summary: a coordinate pair, a stars value, counts of countries, cities, posts
 * and likes, and the user it belongs to. Every number is kept as a string. Display code can show
 * the values directly, but anything that computes with them must parse them first and handle null
 * fields.
 */
package com.calrifen.travel.bean;

import com.calrifen.travel.bean.bean.UserBaseBean;

public class StageBean {
    /**
     * Longitude and latitude are strings and stay null until set.
     */
    private String lng;
    private String lat;
    private String stars;
    /**
     * The counts are strings, so "3" must be parsed to 3 before any sum or comparison.
     */
    private String count_country;
    private String count_city;
    private String count_post;
    private String count_good;
    /**
     * The user uses the same UserBaseBean type as ReelDetailBean and is null until set.
     */
    private UserBaseBean user;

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

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getCount_country() {
        return count_country;
    }

    public void setCount_country(String count_country) {
        this.count_country = count_country;
    }

    public String getCount_city() {
        return count_city;
    }

    public void setCount_city(String count_city) {
        this.count_city = count_city;
    }

    public String getCount_post() {
        return count_post;
    }

    public void setCount_post(String count_post) {
        this.count_post = count_post;
    }

    public String getCount_good() {
        return count_good;
    }

    public void setCount_good(String count_good) {
        this.count_good = count_good;
    }

    public UserBaseBean getUser() {
        return user;
    }

    public void setUser(UserBaseBean user) {
        this.user = user;
    }
}
