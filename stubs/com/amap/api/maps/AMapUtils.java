/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMapUtils): map geometry helpers. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * 地图计算工具。
 */
public final class AMapUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    private AMapUtils() {
    }

    /**
     * 两点间的大圆距离，单位米（haversine 公式）。
     */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
