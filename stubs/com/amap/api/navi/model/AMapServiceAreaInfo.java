/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapServiceAreaInfo): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 服务区信息。
 */
public class AMapServiceAreaInfo {

    AMapServiceAreaInfo() {
    }
}
