/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.UiSettings): the map's control and gesture switches. */
package com.amap.api.maps;

/**
 * 地图控件与手势开关。替身地图只有拖动手势（平移），由 isScrollGesturesEnabled 决定；点击始终有效。
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled = true;
    private int mZoomPosition;
    private int mLogoBottomMargin;
    private boolean mScrollGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        mZoomPosition = position;
    }

    public void setLogoBottomMargin(int margin) {
        mLogoBottomMargin = margin;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    /** 同时设置平移、缩放、旋转、倾斜手势。 */
    public void setAllGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
        mZoomGesturesEnabled = enabled;
        mRotateGesturesEnabled = enabled;
        mTiltGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }
}
