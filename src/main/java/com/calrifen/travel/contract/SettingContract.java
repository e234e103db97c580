/*
 * Declares the settings screen: cache size and clearing, the logged-in user, logout, an invite
 * share and a travel footprint switch. The footprint status is read directly as a boolean, while
 * opening and closing are separate calls and only closing takes a Context.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ShareBean;
import com.calrifen.travel.bean.realm.LoginUserRo;

public interface SettingContract {
    interface Presenter {
        void clearCache(Context context);

        void getCacheSize(Context context);

        void getLoginUser();

        void exitLogin(Context context);

        void getInvite();

        void openTravelFootPrint();

        void closeTravelFootPrint(Context context);

        boolean getTravelFootPrintStatus();
    }

    interface View extends BaseView {
        void showCacheSize(String cacheSize);

        void showLoginUserInfo(LoginUserRo loginUserRo);

        void exitLogin();

        void setInvite(ShareBean shareBean);
    }
}
