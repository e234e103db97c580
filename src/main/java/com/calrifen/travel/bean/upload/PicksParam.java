package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：路书列表参数
 */
public class PicksParam extends BaseParam {

    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
