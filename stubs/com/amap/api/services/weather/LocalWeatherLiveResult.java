/* Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalWeatherLiveResult): the answer to a live-weather query. */
package com.amap.api.services.weather;

/**
 * 实况天气结果；没有查到时 getLiveResult 为 null。
 */
public class LocalWeatherLiveResult {

    private final WeatherSearchQuery mQuery;
    private final LocalWeatherLive mLive;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive live) {
        mQuery = query;
        mLive = live;
    }

    public LocalWeatherLive getLiveResult() {
        return mLive;
    }
}
