package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：更多列表参数
 */
public class GetMoreScrollParam extends BaseParam {

    private String type;
    private String supper_post_id;
    private String page;

    public void setType(String type) {
        this.type = type;
    }

    public void setSupper_post_id(String supper_post_id) {
        this.supper_post_id = supper_post_id;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
