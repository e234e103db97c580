/*
 * Declares an order detail fetch: getOrderDetail takes an orderId, and showOrderDetail receives an
 * OrderDetailResp.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.OrderDetailResp;

public interface OrderDetailContract {
    interface View extends BaseView{
        void showOrderDetail(OrderDetailResp resp);
    }

    interface Presenter{
        void getOrderDetail(String orderId);
    }
}
