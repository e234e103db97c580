/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.CameraUpdateFactory): builds the camera changes AMap applies. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * 视角变化工厂。
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** 移到 latLng，缩放到 zoom。 */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    /** 只改变缩放级别。 */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0);
    }

    /** 只移动中心点，缩放不变。 */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN, null, 0);
    }

    /** 让 bounds 四周留出 padding 像素后恰好显示在地图内。 */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, bounds, padding);
    }
}
