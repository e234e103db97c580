/* Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalWeatherLive): the live weather of a city. */
package com.amap.api.services.weather;

/**
 * 实况天气。
 */
public class LocalWeatherLive {

    private final String mCity;
    private final String mWeather;
    private final String mTemperature;

    LocalWeatherLive(String city, String weather, String temperature) {
        mCity = city;
        mWeather = weather;
        mTemperature = temperature;
    }

    public String getCity() {
        return mCity;
    }

    public String getWeather() {
        return mWeather;
    }

    public String getTemperature() {
        return mTemperature;
    }
}
