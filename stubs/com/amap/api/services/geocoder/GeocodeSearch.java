/* Stand-in for the AMap search SDK (com.amap.api.services.geocoder.GeocodeSearch): (reverse) geocoding that answers "no result". */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * 地理编码与逆地理编码。
 * <p>
 * Geocoding needs AMap's servers, which cannot be reached here, so every search answers on the main looper with
 * an empty result and error code 1804.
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

    /** 逆地理编码：回调一个各项为空的地址。 */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress()),
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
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
