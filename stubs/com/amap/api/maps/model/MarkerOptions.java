/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.MarkerOptions): what a marker is made from. */
package com.amap.api.maps.model;

/**
 * Marker 的参数；链式设置，{@code AMap.addMarker} 时复制一份交给 Marker。
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private float mAnchorU = 0.5f;
    private float mAnchorV = 1.0f;
    private boolean mDraggable;
    private boolean mVisible = true;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /**
     * 图标上与坐标点对齐的位置，按图标宽高的比例计，默认底边中点 (0.5, 1)。
     */
    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** 复制一份，Marker 之后的修改不影响调用方手里的这一份。 */
    MarkerOptions copy() {
        return new MarkerOptions().position(mPosition).title(mTitle).snippet(mSnippet).icon(mIcon)
                .anchor(mAnchorU, mAnchorV).draggable(mDraggable).visible(mVisible);
    }
}
