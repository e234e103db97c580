package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.OrderResp;

/**
 * Order list filtered by status and paged by page and loadFlag.
 */
public interface OrderContract {
    interface View extends BaseView{
        void showOrder(OrderResp response, boolean isRefresh);
        void showEmptyView();
        void stopRefresh();
        void noMoreData();
    }
    interface Presenter{
        void getOrder(String status, int page, int loadFlag);
    }
}
