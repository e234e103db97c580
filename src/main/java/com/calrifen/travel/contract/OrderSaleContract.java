/*
 * Declares a sale order list filtered by a String status, with the same OrderResp, isRefresh flag,
 * empty view and end callbacks as OrderContract.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.OrderResp;

/**
 * Sale orders paged by page and loadFlag.
 */
public interface OrderSaleContract {
    interface View extends BaseView{
        void showOrder(OrderResp response, boolean isRefresh);
        void showEmptyView();
        void stopRefresh();
        void noMoreData();
    }
    interface Presenter{
        void getOrder(String status,int page,int loadFlag);
    }
}
