/* Stand-in for the AMap search SDK (com.amap.api.services.weather.WeatherSearchQuery): a weather request for a city. */
package com.amap.api.services.weather;

/**
 * 天气查询条件：城市名和查询类型。
 */
public class WeatherSearchQuery {

    /** 实况天气。 */
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String mCity;
    private final int mType;

    public WeatherSearchQuery(String city, int type) {
        mCity = city;
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
