/*
 * Realm model for one point as a latitude and longitude pair of doubles, both 0.0 until set.
 */
package com.calrifen.travel.bean.realm;

import io.realm.RealmObject;

public class AreaPointRo extends RealmObject {
    private double lat;
    private double lng;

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
}
