package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;

/**
 * 旅行足迹的定位点储存Ro
 */
public class TravelFootRo extends RealmObject {

    private String userId;
    private double lat;
    private double lng;
    private long saveTime;//保存时间

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
