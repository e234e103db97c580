/*
 * Declares the login screen's View and Presenter, covering the LoginUserRo history list, the head
 * image URL, login results, password login and third-party login through LoginThirdParam.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.upload.LoginThirdParam;

import java.util.List;

public interface LoginContract {
    interface View extends BaseView {
        void showLoginHistoryArrow(List<LoginUserRo> list);

        void showLoginUserHeadImage(String imageUrl);

        /**登录成功*/
        void loginSuccess();

        /**登录失败*/
        void loginFailed();

        void deleteLoginHistory(int position);
    }

    interface Presenter {
        void getLoginHistory();

        void searchLoginUser(String loginName);

        void login(String account, String password);

        void loginThird(LoginThirdParam param);

        /**
         * Takes both the position and the LoginUserRo, while the View's deleteLoginHistory takes
         * only the position.
         */
        void deleteLoginHistory(int position, LoginUserRo loginUserRo);
    }
}
