/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AimLessModeCongestionInfo): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 巡航模式拥堵信息。
 */
public class AimLessModeCongestionInfo {

    AimLessModeCongestionInfo() {
    }
}
