/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): (reverse) geocoding that knows only the device's own place. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * 地理编码与逆地理编码。
 * <p>
 * Geocoding needs AMap's servers, which cannot be reached here. The one place known is the device's own: a point
 * within the query's radius of the "amap.location" fix (AMapLocationClient) is reverse-geocoded to that setting's
 * country, province, city and district. Every other search answers on the main looper with an empty result and
 * error code 1804.
 */
public class GeocodeSearch {

    /** 高德坐标系。 */
    public static final String AMAP = "autonavi";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    /** 替身不访问系统服务，context 不使用。 */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** 逆地理编码：定位设置所在点半径内回调其地址，否则回调一个各项为空的地址。 */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        AMapLocation fix = AMapLocationClient.locate();
        final boolean known = fix.getErrorCode() == AMapLocation.LOCATION_SUCCESS && !fix.getCountry().isEmpty() && AMapUtils.calculateLineDistance(
                new LatLng(fix.getLatitude(), fix.getLongitude()),
                new LatLng(query.getPoint().getLatitude(), query.getPoint().getLongitude())) <= query.getRadius();
        final RegeocodeAddress address = known
                ? new RegeocodeAddress(fix.getCountry(), fix.getProvince(), fix.getCity(), fix.getDistrict()) : new RegeocodeAddress();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(query, address),
                            known ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                }
            }
        });
    }

    /** 地理编码：回调一个空的地址列表。 */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(new GeocodeResult(query, new ArrayList<GeocodeAddress>()),
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                }
            }
        });
    }
}
