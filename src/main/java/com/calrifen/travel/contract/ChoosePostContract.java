package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public interface ChoosePostContract {
    interface View extends BaseLoadView {
        /**
         * page and row mirror the presenter's row size from getRow.
         */
        void showPost(List<ReelDetailBean> list, int page, int row, boolean isSetAdapter);
    }

    interface Presenter {
        int getRow();
        /**
         * selects carries post ids that are already chosen so they can be marked in the list.
         */
        void getSelectPost(int startPosition, int loadStatus, List<String> selects);
    }
}
