package com.calrifen.travel.contract;

import android.view.MotionEvent;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AdvertBean;

/**
 * Contract for the main screen shell: update prompt, side advert, publish entry and message badge.
 */
public interface MainContract {
    interface View extends BaseView{
        /**
         * mustFlag is passed to the dialog's setCancelable as it is.
         */
        void showUpdateDialog(boolean mustFlag,String url, String message);
        void setLeftAdvertImage(AdvertBean bean);
        void closeLeftAdvert();
        void publishPost(boolean draft, int businessCount, int code);
        void showPubPro(boolean isUpload);
        /**中间栏状态初始化*/
        void setInitFlag(boolean isInit);
        void showMessageTips(int followCount,int messageCount);
    }

    interface Presenter{
        void checkPublish();
        void getUpdateVersion(long versionCode);
        void initView(boolean isFirst);
        void getLeftAdvert(String type);
        /**恢复中间主视图上下滑动*/
        float slideUpAndDown(MotionEvent event, float yDistance);
        /**
         * Coordinates and place names come as strings, empty when there is no location, while
         * versionCode is a long. isInit is true when the caller has already initialized.
         */
        void init(String deviceId, String lng, String lat, String country, String province, String city, String district, String versionName, long versionCode, boolean isInit);
    }
}
