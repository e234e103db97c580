/*
 * Declares a map step check: checkMapStep takes a postId, and showMapStep receives a CheckMapResp.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.CheckMapResp;

public interface MapApplyContract {
    interface View extends BaseView {
        void showMapStep(CheckMapResp resp);
    }

    interface Presenter {
        void checkMapStep(String postId);
    }
}
