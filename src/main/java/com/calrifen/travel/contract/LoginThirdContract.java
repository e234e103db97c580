package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AuthorizedLoginBean;

/**
 * Third-party login. loginStatus reports whether the jump back into the app finished, through the
 * isLogin flag.
 */
public interface LoginThirdContract {
    interface View extends BaseView {
        /**登录成功*/
        void loginSuccess(AuthorizedLoginBean bean);
        /**登录失败*/
        void loginFail();
        /**跳转完成*/
        void loginStatus(boolean isLogin);
    }

    interface Presenter {
        void login();
        void getLoginStatus();
    }
}
