/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.CameraPosition): where the map looks (centre and zoom). */
package com.amap.api.maps.model;

/**
 * 地图视角：中心点和缩放级别。
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
