package com.calrifen.travel.bean;

/**
 * 旅行足迹的一个定位点
 */
public class TravelLocationBean {

    private String lat;
    private String lng;
    private String date;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
