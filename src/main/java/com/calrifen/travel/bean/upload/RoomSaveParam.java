package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：保存房型参数
 */
public class RoomSaveParam extends BaseParam {

    private String room_id;
    private String name;
    private String pics;
    private String max_occupancy;
    private String area;
    private String floor;
    private String price;
    private String stock;
    private String bed_type;
    private String bed_size;
    private String service;
    private String internet;
    private String window_type;
    private String breakfast;

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setMax_occupancy(String max_occupancy) {
        this.max_occupancy = max_occupancy;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setBed_type(String bed_type) {
        this.bed_type = bed_type;
    }

    public void setBed_size(String bed_size) {
        this.bed_size = bed_size;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setInternet(String internet) {
        this.internet = internet;
    }

    public void setWindow_type(String window_type) {
        this.window_type = window_type;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }
}
