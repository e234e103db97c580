/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeAddress): the address found for a point. */
package com.amap.api.services.geocoder;

/**
 * 逆地理编码得到的地址，各项未知时为空字符串。
 * <p>
 * The address found for a point: the parts the stand-in search knows (GeocodeSearch), else empty.
 */
public class RegeocodeAddress {

    private final String[] mParts;

    /** country, province, city, district; none for an unknown point. */
    RegeocodeAddress(String... parts) {
        mParts = parts.length == 4 ? parts : new String[]{"", "", "", ""};
    }

    public String getCountry() {
        return mParts[0];
    }

    public String getProvince() {
        return mParts[1];
    }

    public String getCity() {
        return mParts[2];
    }

    public String getDistrict() {
        return mParts[3];
    }

    public String getFormatAddress() {
        return "";
    }
}
