package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/**
 * Contract for phone registration with an auth code.
 */
public interface RegisterContract {
    interface Presenter{
        void register(String phone, String authCode, String password);
    }
    interface View extends BaseView{
        /**
         * Gets the phone back so the next screen can use it without the form.
         */
        void registerSuccess(String phone, String registerUserId);
    }
}
