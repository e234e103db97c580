/* Stand-in for the AMap search SDK (com.amap.api.services.core.LatLonPoint): a coordinate used by the search services. */
package com.amap.api.services.core;

/**
 * 搜索服务使用的经纬度点。
 */
public class LatLonPoint {

    private final double mLatitude;
    private final double mLongitude;

    public LatLonPoint(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public String toString() {
        return mLatitude + "," + mLongitude;
    }
}
