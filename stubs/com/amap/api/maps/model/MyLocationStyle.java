/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.MyLocationStyle): how the "my location" dot is shown. */
package com.amap.api.maps.model;

/**
 * 定位蓝点样式。
 */
public class MyLocationStyle {

    private int mMyLocationType = 4;
    private int mStrokeColor;
    private int mRadiusFillColor;
    private boolean mShowMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        mMyLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        mShowMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return mShowMyLocation;
    }
}
