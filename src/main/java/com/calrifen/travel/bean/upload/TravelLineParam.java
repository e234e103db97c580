package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：旅行线路参数
 */
public class TravelLineParam extends BaseParam {

    private String cid;

    public void setCid(String cid) {
        this.cid = cid;
    }
}
