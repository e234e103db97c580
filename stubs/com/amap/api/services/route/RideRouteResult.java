/* Stand-in for the AMap search SDK (com.amap.api.services.route.RideRouteResult): the answer type of a 骑行 route query, which the stand-in never runs. */
package com.amap.api.services.route;

/**
 * 骑行路线结果。
 */
public class RideRouteResult {

    RideRouteResult() {
    }
}
