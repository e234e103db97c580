/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeAddress): one place found for an address. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * 地理编码得到的一个地点。
 * <p>
 * One place found for an address (the stand-in search finds none).
 */
public class GeocodeAddress {

    private final LatLonPoint mLatLonPoint;
    private final String mCity;

    GeocodeAddress(LatLonPoint latLonPoint, String city) {
        mLatLonPoint = latLonPoint;
        mCity = city;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public String getCity() {
        return mCity;
    }
}
