/* Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener): receives the results of an AMapLocationClient. */
package com.amap.api.location;

/**
 * 定位结果回调，在主线程调用。
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
