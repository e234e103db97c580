package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/**
 * Contract for the type step of the VIP application.
 */
public interface VipStepTypeContract {
    interface Presenter{
        void uploadStepType(String id);
    }
    interface View extends BaseView{
        /**
         * Returns the chosen type value and its display name.
         */
        void uploadStepTypeSuccess(String typeValue, String typeName);
    }
}
