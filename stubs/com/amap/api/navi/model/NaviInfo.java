/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.NaviInfo): a parameter type of the navigation callbacks, which the stand-in never sends. */
package com.amap.api.navi.model;

/**
 * 导航信息。
 */
public class NaviInfo {

    NaviInfo() {
    }
}
