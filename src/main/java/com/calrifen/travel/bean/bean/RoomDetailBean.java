package com.calrifen.travel.bean.bean;

import java.util.List;

/**
 * 房型详情
 */
public class RoomDetailBean {

    private String name;
    private String price;
    private String area;
    private String floor;
    private String max_occupancy;
    private String bed_type;
    private String bed_size;
    private String breakfast;
    private String internet;
    private String window_type;
    private List<String> service;
    private List<String> pics;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getArea() {
        return area;
    }

    public String getFloor() {
        return floor;
    }

    public String getMax_occupancy() {
        return max_occupancy;
    }

    public String getBed_type() {
        return bed_type;
    }

    public String getBed_size() {
        return bed_size;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public String getInternet() {
        return internet;
    }

    public String getWindow_type() {
        return window_type;
    }

    public List<String> getService() {
        return service;
    }

    public List<String> getPics() {
        return pics;
    }
}
