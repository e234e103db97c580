package com.calrifen.travel.ui.widget.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图坐标工具：搜索服务的坐标（LatLonPoint）转成地图坐标（LatLng）。
 */
public class AMapUtil {

    /**
     * 把LatLonPoint对象转化为LatLng对象，两者都是GCJ-02坐标，数值不变。
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
