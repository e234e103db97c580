/*
 * Carries one city string, fixed by the constructor and read through getCity.
 */
package com.calrifen.travel.bean.event;

public class SearchCityEvent {

    private String city;

    public SearchCityEvent(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
