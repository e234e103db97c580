/* Stand-in for the AMap search SDK (com.amap.api.services.weather.WeatherSearch): a weather search that answers "no weather". */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

/**
 * 天气查询。
 * <p>
 * Weather needs AMap's servers, which cannot be reached here, so every search answers on the main looper without
 * weather and with error code 1804.
 */
public class WeatherSearch {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener mListener;
    private WeatherSearchQuery mQuery;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    /** 替身不访问系统服务，context 不使用。 */
    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        mQuery = query;
    }

    /** 实况查询回调 onWeatherLiveSearched，其他类型回调 onWeatherForecastSearched，结果都不含天气。 */
    public void searchWeatherAsyn() {
        final WeatherSearchQuery query = mQuery;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (query != null && query.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    mListener.onWeatherLiveSearched(new LocalWeatherLiveResult(query, null),
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                } else {
                    mListener.onWeatherForecastSearched(new LocalWeatherForecastResult(query),
                            AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
                }
            }
        });
    }
}
