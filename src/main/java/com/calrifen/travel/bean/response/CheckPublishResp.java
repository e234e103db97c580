/*
 * Raw BaseResponse with two int counters, bus_count and explore_count; both are 0 until set and
 * are returned unchanged.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

public class CheckPublishResp extends BaseResponse {
    private int bus_count;
    private int explore_count;

    public int getBus_count() {
        return bus_count;
    }

    public void setBus_count(int bus_count) {
        this.bus_count = bus_count;
    }

    public int getExplore_count() {
        return explore_count;
    }

    public void setExplore_count(int explore_count) {
        this.explore_count = explore_count;
    }
}
