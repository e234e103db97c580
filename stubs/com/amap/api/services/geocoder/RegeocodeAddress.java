/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address found for a point (always unknown here). */
package com.amap.api.services.geocoder;

/**
 * 逆地理编码得到的地址，各项未知时为空字符串。
 * <p>
 * The address found for a point; the stand-in search finds none, so every part is empty.
 */
public class RegeocodeAddress {

    RegeocodeAddress() {
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getFormatAddress() {
        return "";
    }
}
