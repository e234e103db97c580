package com.calrifen.travel.bean.event;

/**
 * 定位结果，locationId 标识发起定位的页面
 */
public class LocationFailEvent {

    private int locationId;
    private boolean location;//是否定位成功

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }
}
