/*
 * Uploads the chosen industry string; the success callback hands an industry string back to the
 * view.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

public interface VipStepIndustryContract {
    interface Presenter{
        void uploadStepIndustry(String industry);
    }
    interface View extends BaseView{
        void uploadStepIndustrySuccess(String industry);
    }
}
