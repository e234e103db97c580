/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviCameraInfo): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 电子眼信息。
 */
public class AMapNaviCameraInfo {

    AMapNaviCameraInfo() {
    }
}
