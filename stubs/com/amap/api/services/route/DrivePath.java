/* Stand-in for the AMap search SDK (com.amap.api.services.route.DrivePath): one driving route made of steps. */
package com.amap.api.services.route;

import java.util.List;

/**
 * 一条驾车路线。
 */
public class DrivePath {

    private final List<DriveStep> mSteps;

    DrivePath(List<DriveStep> steps) {
        mSteps = steps;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }
}
