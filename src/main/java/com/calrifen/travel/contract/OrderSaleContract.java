package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.OrderResp;

/**
 * Sale orders paged with iPage and erPage.
 */
public interface OrderSaleContract {
    interface View extends BaseView{
        void showOrder(OrderResp resp, boolean isLoadMore);
        void showEmptyView();
        void stopRefresh();
        void noMoreData();
    }
    interface Presenter{
        void getOrder(String orderId,int iPage,int erPage);
    }
}
