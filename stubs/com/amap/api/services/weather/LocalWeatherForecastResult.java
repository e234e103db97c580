/* Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalWeatherForecastResult): the answer to a forecast query (empty here). */
package com.amap.api.services.weather;

/**
 * 天气预报结果。
 */
public class LocalWeatherForecastResult {

    private final WeatherSearchQuery mQuery;

    LocalWeatherForecastResult(WeatherSearchQuery query) {
        mQuery = query;
    }
}
