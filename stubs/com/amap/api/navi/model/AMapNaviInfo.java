/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviInfo): a parameter type of the navigation callbacks, which the stand-in never sends. */
package com.amap.api.navi.model;

/**
 * 导航信息（旧版）。
 */
public class AMapNaviInfo {

    AMapNaviInfo() {
    }
}
