/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeQuery): a geocoding request. */
package com.amap.api.services.geocoder;

/**
 * 地理编码请求：地址名称和所在城市（空字符串表示全国）。
 */
public class GeocodeQuery {

    private final String mLocationName;
    private final String mCity;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
        mCity = city;
    }
}
