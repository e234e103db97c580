/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.PolygonOptions): the outline and colours of an area. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形参数：顶点、边线宽（像素）、边线颜色、填充颜色。
 */
public final class PolygonOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mStrokeWidth = 10f;
    private int mStrokeColor = 0xFF000000;
    private int mFillColor = 0xFF000000;

    public PolygonOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }
}
