/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Polyline): a line placed on an AMap. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的一条折线，保存添加时的点和样式。
 */
public class Polyline {

    private final List<LatLng> mPoints;
    private final float mWidth;
    private final int mColor;
    private final List<Integer> mColorValues;
    private final Runnable mOnRemove;

    /**
     * @param onRemove 从所在地图上移除这条线
     */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        mPoints = new ArrayList<>(options.getPoints());
        mWidth = options.getWidth();
        mColor = options.getColor();
        mColorValues = options.getColorValues() == null ? null : new ArrayList<>(options.getColorValues());
        mOnRemove = onRemove;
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

    /** 每段的颜色，未指定时为 null。 */
    public List<Integer> getColorValues() {
        return mColorValues;
    }

    public void remove() {
        mOnRemove.run();
    }
}
