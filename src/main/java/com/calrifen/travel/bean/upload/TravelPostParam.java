package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：旅行帖子列表参数
 */
public class TravelPostParam extends BaseParam {

    private String page;

    public void setPage(String page) {
        this.page = page;
    }
}
