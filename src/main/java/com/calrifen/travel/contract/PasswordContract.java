/*
 * Declares password handling: resetPassword takes the old, new and confirm strings, setThirdInfo
 * takes a phone, a name and a password, and exitLogin needs a Context.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;

public interface PasswordContract {
    interface View extends BaseView{
        void resetSuccess();
    }

    interface Presenter{
        void resetPassword(String oldPassword, String newPassword, String surePassword);
        void setThirdInfo(String phone, String name, String password);
        void exitLogin(Context context);
    }
}
