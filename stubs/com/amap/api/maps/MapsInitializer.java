/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.MapsInitializer): global map switches. */
package com.amap.api.maps;

/**
 * 地图全局设置。
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** 是否加载世界（海外）栅格图；替身地图没有底图可加载，不做任何事。 */
    public static void loadWorldGridMap(boolean enable) {
    }
}
