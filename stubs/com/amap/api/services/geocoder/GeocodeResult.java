/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeResult): the answer to a GeocodeQuery. */
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * 地理编码结果。
 */
public class GeocodeResult {

    private final GeocodeQuery mQuery;
    private final List<GeocodeAddress> mAddressList;

    GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addressList) {
        mQuery = query;
        mAddressList = addressList;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mAddressList;
    }
}
