package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.response.CheckBusResp;

/*发现界面*/
public interface CommunityVipContract {
    interface View extends BaseView {
        /**
         * The response and its step-1 bean are both handed over so the view can read either.
         */
        void checkBusSuccess(CheckBusResp resp, CheckBusBean bean);
    }

    interface Presenter {
        void checkBusStep();
    }
}
