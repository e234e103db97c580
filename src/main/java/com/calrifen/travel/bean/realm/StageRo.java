/*
 * Realm-persisted snapshot of a current trip for one traveller: position, counts of countries,
 * cities, posts and likes, the traveller's id, name, avatar and level icon, and a star rating. All
 * values, counts included, are kept as strings, so callers parse them and must handle empty or
 * non-numeric text.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Desc：当前组队旅途
 */
public class StageRo extends RealmObject {
    /**
     * key is the Realm primary key: unique per StageRo row and fixed once the object is managed.
     */
    @PrimaryKey
    private String key;
    //位置经纬度
    private String lng;
    /**
     * lng and lat are separate strings with their own setters; nothing here checks that both are
     * set together.
     */
    private String lat;
    //途径国家数量
    private String count_country;
    //途径城市数量
    private String count_city;
    //旅途游记数量
    private String count_post;
    //获赞数量
    private String count_good;
    //旅行者
    private String user_id;
    /**
     * These traveller fields match those of ViewerUserRo but are stored independently, so updating
     * one class leaves the other unchanged.
     */
    private String user_name;
    private String headimg;
    //等级图标
    private String level_prc;
    //精选游记星级
    private String stars;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getLevel_prc() {
        return level_prc;
    }

    public void setLevel_prc(String level_prc) {
        this.level_prc = level_prc;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }
}
