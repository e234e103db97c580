/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviTrafficFacilityInfo): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 道路交通设施。
 */
public class AMapNaviTrafficFacilityInfo {

    AMapNaviTrafficFacilityInfo() {
    }
}
