/* Stand-in for the AMap search SDK (com.amap.api.services.route.TMC): the traffic state of a stretch of road. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * 路况分段：状态文字（如“畅通”）和坐标。
 */
public class TMC {

    private final String mStatus;
    private final List<LatLonPoint> mPolyline;

    TMC(String status, List<LatLonPoint> polyline) {
        mStatus = status;
        mPolyline = polyline;
    }

    public String getStatus() {
        return mStatus;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }
}
