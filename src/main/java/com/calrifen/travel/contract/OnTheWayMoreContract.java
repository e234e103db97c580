/*
 * Declares a paged road list for a cid: showList takes a RoadMoreResp and an isSet flag, while
 * stopRefresh and noMoreData end the refresh and load states.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.RoadMoreResp;

/**
 * Paged by page and loadFlag.
 */
public interface OnTheWayMoreContract {
    interface View extends BaseView{
        void showList(RoadMoreResp resp, boolean isSet);
        void stopRefresh();
        void noMoreData();
    }

    interface Presenter{
        void getRoadMore(String cid,int page,int loadFlag);
    }
}
