/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapLaneInfo): a parameter type of the navigation callbacks, which the stand-in never sends. */
package com.amap.api.navi.model;

/**
 * 车道信息。
 */
public class AMapLaneInfo {

    AMapLaneInfo() {
    }
}
