/* Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviCross): a callback parameter type, never sent. */
package com.amap.api.navi.model;

/**
 * 路口放大图。
 */
public class AMapNaviCross {

    AMapNaviCross() {
    }
}
