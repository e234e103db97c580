package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public interface ChoosePostContract {
    interface View extends BaseLoadView {
        /**
         * showEmpty marks a fresh first page, which replaces the list; other pages are appended.
         */
        void showPost(List<ReelDetailBean> data, int morePage, int page, boolean showEmpty);
    }

    interface Presenter {
        int getRow();
        /**
         * ids carries post ids that are already chosen so they can be marked in the list.
         */
        void getSelectPost(int currentpage, int loadType, List<String> ids);
    }
}
