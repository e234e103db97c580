package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.OrderResp;

/**
 * Order list paged with a lastId cursor and a showCount.
 */
public interface OrderContract {
    interface View extends BaseView{
        void showOrder(OrderResp resp, boolean isLoadMore);
        void showEmptyView();
        void stopRefresh();
        void noMoreData();
    }
    interface Presenter{
        void getOrder(String lastId, int type, int showCount);
    }
}
