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
         * When force is true the update dialog should not be skippable.
         */
        void showUpdateDialog(boolean force,String versionName, String url);
        void setLeftAdvertImage(AdvertBean bean);
        void closeLeftAdvert();
        void publishPost(boolean hasDraft, int id, int count);
        void showPubPro(boolean isTrue);
        /**中间栏状态初始化*/
        void setInitFlag(boolean isInit);
        void showMessageTips(int type,int count);
    }

    interface Presenter{
        void checkPublish();
        void getUpdateVersion(long versionCode);
        void initView(boolean isFirst);
        void getLeftAdvert(String position);
        /**恢复中间主视图上下滑动*/
        float slideUpAndDown(MotionEvent mMotionEvent, float mLastDownY);
        /**
         * Coordinates and ids come as strings while userTel is a long. isLoading controls the
         * loading indicator.
         */
        void init(String activityId, String postLng, String postLat, String userId, String organize, String longitude, String latitude, String cityCode, long userTel, boolean isLoading);
    }
}
