/*
 * Declares a business profile editor: the presenter loads the user, compresses a cover picture,
 * saves a banner, and saves contact details and a description, and the view shows each outcome.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.upload.CompanyParam;

/*商家资料返回*/
public interface CompanyInfoContract {
    interface View extends BaseView {
        void setUserInfo(UserBean userBean);
        void showProgressBar(boolean isShow);
        /**
         * path is the compressed picture, in the same String form that saveBanner takes.
         */
        void showCompressCover(String path);
        void saveCompanyInfoSuccess(CompanyParam param);
    }

    interface Presenter {
        void getUserInfo();
        void compressCover(Context context, String path);
        /**
         * file is the path of the banner picture.
         */
        void saveBanner(String file);
        void saveCompanyInfo(String mobile, String address,String weibo,String weixin,String desc);
    }
}
