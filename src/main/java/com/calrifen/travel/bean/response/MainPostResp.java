/*
 * BaseResponse carrying a list of ReelDetailBean, plus an int more_page and a String method;
 * neither extra field is checked or interpreted here.
 */
package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public class MainPostResp extends BaseResponse<List<ReelDetailBean>> {
    private int more_page;
    /**
     * Plain text returned exactly as stored, null until set.
     */
    private String method;

    public int getMore_page() {
        return more_page;
    }

    public void setMore_page(int more_page) {
        this.more_page = more_page;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
