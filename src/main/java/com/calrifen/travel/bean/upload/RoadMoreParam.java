package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：在路上更多参数
 */
public class RoadMoreParam extends BaseParam {

    private String cid;
    private int page;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
