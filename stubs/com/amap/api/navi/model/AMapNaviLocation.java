/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviLocation): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 导航中的定位点。
 */
public class AMapNaviLocation {

    AMapNaviLocation() {
    }
}
