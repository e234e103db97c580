package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/**
 * Contract for phone registration with an auth code.
 */
public interface RegisterContract {
    interface Presenter{
        void register(String account, String password, String phone);
    }
    interface View extends BaseView{
        /**
         * Gets the user name and password back so the login screen can use them without the form.
         */
        void registerSuccess(String userName, String password);
    }
}
