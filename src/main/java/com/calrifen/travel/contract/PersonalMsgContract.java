/*
 * Declares the personal profile screen: the Presenter reads the stored LoginUserRo and the
 * UserBean for a userId, saves a nickname and intro, compresses and saves a head image, and checks
 * the business step. The View gets the user data, an enable flag and one callback for each of
 * these results.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.response.CheckBusResp;

public interface PersonalMsgContract {
    interface View extends BaseView{
        void showUserMessage(UserBean bean);
        void showUserInfo(LoginUserRo loginUserRo);
        void setEnable(boolean isEnable);
        void updateNickName(String nickName);
        void compressSuccess(String path);
        void saveHeadImageSuccess(String remoteUrl);
        void checkBusSuccess(CheckBusResp resp, CheckBusBean bean);
    }

    interface Presenter{
        void getLoginUser();
        void getUserInfo(String userId);
        void saveUserInfo(LoginUserRo loginUserRo,UserBean user,String nickName,String intro);
        /**
         * showNew and showBusinessNew are the only Presenter methods that return a value, a
         * boolean the caller gets back at once.
         */
        boolean showNew();
        boolean showBusinessNew();
        void clickBusiness();
        void clickCode();
        void checkBusStep();
        void compressHeadPhoto(Context context, String imagePath);
        void saveHeadImage(String headImagePath);
    }
}
