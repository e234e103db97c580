package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

/**
 * A View that pages a reel list. The page and count go back with the list so the View can tell a
 * first load from a load-more.
 */
public interface InteractionActContract {
    interface View extends BaseLoadView {
        /**
         * isLoadMore decides whether the list is appended or replaces the current rows.
         */
        void showReel(List<ReelDetailBean> list, int page, int count, boolean isLoadMore);
    }

    interface Presenter {
        void getInteractionData(String userId, int page, int count);
    }
}
