package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;

/*发现界面*/
public interface CommunityVipContract {
    interface View extends BaseView {
        /**
         * The raw response and its message bean are both handed over so the view can read either.
         */
        void checkBusSuccess(CheckBusResp resp, CheckBusBean msg);
    }

    interface Presenter {
        void checkBusStep();
    }
}
