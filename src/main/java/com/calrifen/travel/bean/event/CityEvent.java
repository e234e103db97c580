/*
 * Carries a CityBean plus context in one of three shapes, chosen by the constructor: a list flag
 * alone; a position and isStart flag; or those two with an AMapLocation. Fields a constructor
 * skips keep their defaults (0, false, null), so a position of 0 does not by itself show that one
 * was given. Every field also has a setter, so an event can be changed after it is built.
 */
package com.calrifen.travel.bean.event;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.bean.bean.CityBean;

public class CityEvent {

    private CityBean city;
    private int position;
    private boolean isStart;
    private AMapLocation mapLocation;
    /**
     * Set only by the two-argument constructor or by setList; the other constructors leave it
     * false.
     */
    private boolean list;

    public CityEvent(CityBean city, boolean list) {
        this.city = city;
        this.list = list;
    }

    public CityEvent(CityBean city, int position, boolean isStart) {
        this.city = city;
        this.position = position;
        this.isStart = isStart;
    }

    public CityEvent(CityBean city, int position, boolean isStart, AMapLocation mapLocation) {
        this.city = city;
        this.position = position;
        this.isStart = isStart;
        this.mapLocation = mapLocation;
    }

    public CityBean getCity() {
        return city;
    }

    public int getPosition() {
        return position;
    }

    public boolean isStart() {
        return isStart;
    }

    public AMapLocation getMapLocation() {
        return mapLocation;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setMapLocation(AMapLocation mapLocation) {
        this.mapLocation = mapLocation;
    }

    public boolean isList() {
        return list;
    }

    public void setList(boolean list) {
        this.list = list;
    }
}
