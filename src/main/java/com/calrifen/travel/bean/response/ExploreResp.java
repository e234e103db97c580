/*
 * BaseResponse carrying a list of ExploreBean together with an int more_page, which this class
 * stores without any range check.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ExploreBean;

import java.util.List;

public class ExploreResp extends BaseResponse<List<ExploreBean>> {
    private int more_page;

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }
}
