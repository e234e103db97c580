/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.PolylineOptions): the points and colours of a line. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线参数：依次相连的点、线宽（像素）、颜色；colorValues 为每段指定颜色。
 */
public final class PolylineOptions {

    private final List<LatLng> mPoints = new ArrayList<>();
    private float mWidth = 10f;
    private int mColor = 0xFF000000;
    private List<Integer> mColorValues;

    public PolylineOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions colorValues(List<Integer> colors) {
        mColorValues = colors;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public List<Integer> getColorValues() {
        return mColorValues;
    }
}
