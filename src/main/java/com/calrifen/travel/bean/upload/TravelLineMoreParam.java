package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：旅行线路更多参数
 */
public class TravelLineMoreParam extends BaseParam {

    private String cid;
    private String page;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
