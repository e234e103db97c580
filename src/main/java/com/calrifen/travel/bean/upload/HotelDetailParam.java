/*
 * Adds a single hotel_id string to BaseParam, set and read through plain accessors with no checks.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

public class HotelDetailParam extends BaseParam {

    private String hotel_id;

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }
}
