/*
 * Declares the reel activity's left advert, draft count and publish check, with slideUpAndDown
 * taking a MotionEvent and a shareY value and returning a float, like MainContract's.
 */
package com.calrifen.travel.contract;

import android.view.MotionEvent;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AdvertBean;

public interface ReelActContract {
    interface View extends BaseView {
        void setLeftAdvertImage(AdvertBean advert);
        void closeLeftAdvert();
        void showDraft(boolean show, int count);
        void publishPost(boolean result, int businessCount, int statusCode);
    }
    interface Presenter {
        void getLeftAdvert(String tags);
        void getDraftData();
        void checkPublish();
        /**恢复中间主视图上下滑动*/
        float slideUpAndDown(MotionEvent event, float shareY);
    }
}
