/*
 * Carries one city name, set in the constructor and never changed afterwards.
 */
package com.calrifen.travel.bean.event;

/**
 * 改变游历区域
 */
public class TravelAreaEvent {
    private String cityName;

    public TravelAreaEvent(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
