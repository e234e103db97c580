/* Stand-in for the AMap search SDK (com.amap.api.services.route.DriveRouteResult): the answer to a driving query. */
package com.amap.api.services.route;

import java.util.List;

/**
 * 驾车路线结果。
 */
public class DriveRouteResult {

    private final RouteSearch.DriveRouteQuery mQuery;
    private final List<DrivePath> mPaths;

    DriveRouteResult(RouteSearch.DriveRouteQuery query, List<DrivePath> paths) {
        mQuery = query;
        mPaths = paths;
    }

    public List<DrivePath> getPaths() {
        return mPaths;
    }
}
