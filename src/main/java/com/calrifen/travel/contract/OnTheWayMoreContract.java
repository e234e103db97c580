package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.RoadMoreResp;

/**
 * Two-counter paging: iPage and erPage.
 */
public interface OnTheWayMoreContract {
    interface View extends BaseView{
        void showList(RoadMoreResp resp, boolean isLoadMore);
        void stopRefresh();
        void noMoreData();
    }

    interface Presenter{
        void getRoadMore(String roadId,int iPage,int erPage);
    }
}
