/*
 * Groups three MapDetailBean entries, for country, city and footplace, with a list of layer
 * strings. None of the four fields has a default, so each is null until set. The layer field is
 * typed as ArrayList, so its setter needs that concrete type.
 */
package com.calrifen.travel.bean.bean;

import java.util.ArrayList;

public class MapBean {
    private MapDetailBean country;
    private MapDetailBean city;
    private MapDetailBean footplace;
    private ArrayList<String> layer;

    public MapDetailBean getCountry() {
        return country;
    }

    public void setCountry(MapDetailBean country) {
        this.country = country;
    }

    public MapDetailBean getCity() {
        return city;
    }

    public void setCity(MapDetailBean city) {
        this.city = city;
    }

    public MapDetailBean getFootplace() {
        return footplace;
    }

    public void setFootplace(MapDetailBean footplace) {
        this.footplace = footplace;
    }

    public ArrayList<String> getLayer() {
        return layer;
    }

    public void setLayer(ArrayList<String> layer) {
        this.layer = layer;
    }
}
