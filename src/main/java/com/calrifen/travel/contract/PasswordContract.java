package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;

/**
 * Password reset and third-party account binding.
 */
public interface PasswordContract {
    interface View extends BaseView{
        void resetSuccess();
    }

    interface Presenter{
        void resetPassword(String userId, String code, String password);
        void setThirdInfo(String openId, String accessToken, String type);
        void exitLogin(Context context);
    }
}
