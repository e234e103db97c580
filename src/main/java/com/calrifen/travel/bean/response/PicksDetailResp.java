/*
 * BaseResponse carrying a list of PostDetailBean plus a single string line_name, which this class
 * stores and returns without any processing.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.PostDetailBean;

import java.util.List;

public class PicksDetailResp extends BaseResponse<List<PostDetailBean>> {
    private String line_name;

    public String getLine_name() {
        return line_name;
    }

    public void setLine_name(String line_name) {
        this.line_name = line_name;
    }
}
