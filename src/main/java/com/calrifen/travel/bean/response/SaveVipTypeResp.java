package com.calrifen.travel.bean.response;

import com.calrifen.travel.base.BaseResponse;

/**
 * 保存商家类型的返回：显示类型
 */
public class SaveVipTypeResp extends BaseResponse {

    private String show_type;

    public String getShow_type() {
        return show_type;
    }
}
