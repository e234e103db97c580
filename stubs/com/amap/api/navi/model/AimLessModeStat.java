/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AimLessModeStat): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 巡航模式统计。
 */
public class AimLessModeStat {

    AimLessModeStat() {
    }
}
