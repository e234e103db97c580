/*
 * Contract for the user page. The Presenter loads tags by type and user info by id for the View to
 * show. It also offers two touch helpers that each take a MotionEvent and a current value (a touch
 * Y or a row) and return a new value of the same type.
 */
package com.calrifen.travel.contract;

import android.view.MotionEvent;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.PreTagBean;
import com.calrifen.travel.bean.UserBean;

import java.util.List;

public interface MyPageContract {

    interface Presenter {

        void getTags(String type);

        void getUserInfo(String userId);

        float slideUpAndDown(MotionEvent event, float touchY);

        /**
         * Returns the row value that TouchEventModel computes from the drag.
         */
        double changeRow(MotionEvent event, double row);
    }

    interface View extends BaseView {

        void showUserMessage(UserBean userMessage);

        void showPreTag(List<PreTagBean> tagBeans);
    }
}
