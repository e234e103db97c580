/* Stand-in for the AMap search SDK (com.amap.api.services.route.DriveStep): one step of a driving route. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * 驾车路段：路段的坐标和路况分段。
 */
public class DriveStep {

    private final List<LatLonPoint> mPolyline;
    private final List<TMC> mTMCs;

    DriveStep(List<LatLonPoint> polyline, List<TMC> tmcs) {
        mPolyline = polyline;
        mTMCs = tmcs;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    public List<TMC> getTMCs() {
        return mTMCs;
    }
}
