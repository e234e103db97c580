/* Stand-in for the AMap search SDK (com.amap.api.services.route.WalkRouteResult): the answer type of a 步行 route query, which the stand-in never runs. */
package com.amap.api.services.route;

/**
 * 步行路线结果。
 */
public class WalkRouteResult {

    WalkRouteResult() {
    }
}
