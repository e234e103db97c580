package com.calrifen.travel.contract;

import android.view.MotionEvent;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.PreTagBean;
import com.calrifen.travel.bean.UserBean;

import java.util.List;

public interface MyPageContract {

    /**
     * The slide and row methods turn touch events into numbers and hold no view state.
     */
    interface Presenter {

        void getTags(String tags);

        void getUserInfo(String userId);

        /**
         * Returns the updated slide distance for a vertical drag.
         */
        float slideUpAndDown(MotionEvent event, float slideDistance);

        /**
         * dampFactor scales how far a drag moves the rows.
         */
        double changeRow(MotionEvent event, double dampFactor);
    }

    interface View extends BaseView {

        void showUserMessage(UserBean userMessage);

        void showPreTag(List<PreTagBean> preTags);
    }
}
