/* Stand-in for the AMap search SDK (com.amap.api.services.route.BusRouteResult): the answer type of a 公交 route query, which the stand-in never runs. */
package com.amap.api.services.route;

/**
 * 公交路线结果。
 */
public class BusRouteResult {

    BusRouteResult() {
    }
}
