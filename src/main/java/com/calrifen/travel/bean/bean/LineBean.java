/*
 * Holds a route request made of a start point, an end point and an ordered list of intermediate
 * points, all as AMap services coordinates, plus a flag set at construction. There are no checks
 * on any field, so a start or end point is null until it is set.
 */
package com.calrifen.travel.bean.bean;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class LineBean {
    private boolean search;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private List<LatLonPoint> throughPoints;

    public LineBean(boolean search) {
        this.search = search;
        // The through-point list starts empty rather than null, so callers can add to it at once.
        throughPoints = new ArrayList<>();
    }

    public LatLonPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(LatLonPoint startPoint) {
        this.startPoint = startPoint;
    }

    public LatLonPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(LatLonPoint endPoint) {
        this.endPoint = endPoint;
    }

    public List<LatLonPoint> getThroughPoints() {
        return throughPoints;
    }

    public void setThroughPoints(List<LatLonPoint> throughPoints) {
        this.throughPoints = throughPoints;
    }

    public boolean isSearch() {
        return search;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }
}
