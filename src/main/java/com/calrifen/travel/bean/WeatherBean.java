/*
 * Holds a weather snapshot of four strings: a temperature, a logo key, and the current and
 * previous place names. It has plain accessors and no logic.
 */
package com.calrifen.travel.bean;

public class WeatherBean {

    /**
     * weather_tem : 41
     * weather_logo : shachenbao
     * current_loc : 酒泉市
     * previous_loc : 居延绿洲
     */

    private String weather_tem;
    /**
     * The logo is a string key like the one in the example, not an image.
     */
    private String weather_logo;
    private String current_loc;
    private String previous_loc;

    /**
     * The temperature is a string, so "41" must be parsed before any comparison or arithmetic.
     */
    public String getWeather_tem() {
        return weather_tem;
    }

    public void setWeather_tem(String weather_tem) {
        this.weather_tem = weather_tem;
    }

    public String getWeather_logo() {
        return weather_logo;
    }

    public void setWeather_logo(String weather_logo) {
        this.weather_logo = weather_logo;
    }

    public String getCurrent_loc() {
        return current_loc;
    }

    public void setCurrent_loc(String current_loc) {
        this.current_loc = current_loc;
    }

    /**
     * The previous place is kept next to the current one, and each is null until set.
     */
    public String getPrevious_loc() {
        return previous_loc;
    }

    public void setPrevious_loc(String previous_loc) {
        this.previous_loc = previous_loc;
    }
}
