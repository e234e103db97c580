package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：旅行线路日期检查参数
 */
public class TravelCheckParam extends BaseParam {

    private String cid;
    private String startdate;
    private String enddate;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
