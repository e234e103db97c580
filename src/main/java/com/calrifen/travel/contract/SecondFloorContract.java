package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.SecondFloorBean;

import java.util.List;

/**
 * Contract for a comment's nested replies.
 */
public interface SecondFloorContract {
    interface Presenter {
        /**
         * Takes the tapped view so feedback can be shown on it.
         */
        void praise(android.view.View view, String commentId, int position);
    }
    interface View extends BaseView {
        void showSecondFloor(List<SecondFloorBean> dataBeans);
        /**
         * count is the new praise count of the row at position.
         */
        void praiseSuccess(String count,int position);
    }
}
