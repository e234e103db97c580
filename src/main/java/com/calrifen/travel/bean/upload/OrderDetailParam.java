package com.calrifen.travel.bean.upload;

import com.calrifen.travel.base.BaseParam;

/**
 * 功    能：订单详情参数
 */
public class OrderDetailParam extends BaseParam {

    private String order_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
