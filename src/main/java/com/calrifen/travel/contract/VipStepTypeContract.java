/*
 * Uploads the applicant type; on success the view gets two strings back, an apply type and a show
 * type.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

public interface VipStepTypeContract {
    interface Presenter{
        void uploadStepType(String apply_user_type);
    }
    interface View extends BaseView{
        void uploadStepTypeSuccess(String applyType, String showType);
    }
}
