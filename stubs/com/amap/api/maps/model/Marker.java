/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker placed on an AMap; it keeps its own options. */
package com.amap.api.maps.model;

import android.view.View;

/**
 * 地图上的一个标记。位置、标题、图标、可见性都记在自己的 {@link MarkerOptions} 里；
 * 信息窗由地图的 InfoWindowAdapter 生成。
 */
public class Marker {

    private static int sNextId = 1;

    private final String mId;
    private final MarkerOptions mOptions;
    private final Host mHost;
    private boolean mRemoved;
    private boolean mInfoWindowShown;
    private View mInfoWindow;

    /**
     * 标记所在的地图：负责移除和生成信息窗。
     */
    public interface Host {
        void removeMarker(Marker marker);

        View makeInfoWindow(Marker marker);

        void invalidateMap();
    }

    public Marker(MarkerOptions options, Host host) {
        mId = "Marker" + (sNextId++);
        mOptions = options.copy();
        mHost = host;
    }

    public String getId() {
        return mId;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void setPosition(LatLng position) {
        mOptions.position(position);
        mHost.invalidateMap();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public void setTitle(String title) {
        mOptions.title(title);
    }

    public String getSnippet() {
        return mOptions.getSnippet();
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon(icon);
        mHost.invalidateMap();
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    public void setVisible(boolean visible) {
        mOptions.visible(visible);
        mHost.invalidateMap();
    }


    public void remove() {
        if (!mRemoved) {
            mRemoved = true;
            mInfoWindowShown = false;
            mInfoWindow = null;
            mHost.removeMarker(this);
        }
    }

    public void destroy() {
        remove();
    }

    /**
     * 向地图的 InfoWindowAdapter 要信息窗；已移除的标记不显示。
     */
    public void showInfoWindow() {
        if (mRemoved) {
            return;
        }
        mInfoWindow = mHost.makeInfoWindow(this);
        mInfoWindowShown = true;
        mHost.invalidateMap();
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mInfoWindow = null;
        mHost.invalidateMap();
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    /** 当前显示的信息窗，未显示或适配器没有给出时为 null。 */
    public View getInfoWindowView() {
        return mInfoWindowShown ? mInfoWindow : null;
    }
}
