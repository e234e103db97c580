/*
 * Extends BaseResponse with a list of reel detail beans as its type argument, and adds two int
 * fields read and written through plain accessors.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public class RoadPostsResp extends BaseResponse<List<ReelDetailBean>> {
    /**
     * Both ints default to 0 when they are never set.
     */
    private int is_line;
    private int is_map;

    public int getIs_map() {
        return is_map;
    }

    public void setIs_map(int is_map) {
        this.is_map = is_map;
    }

    public int getIs_line() {
        return is_line;
    }

    public void setIs_line(int is_line) {
        this.is_line = is_line;
    }
}
