/*
 * Adds one check_time string to BaseParam; the value is stored as given, with no date parsing or
 * format check.
 */
package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：酒店定位参数
 */
public class HotelCityParam extends BaseParam {

    private String check_time;

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }
}
