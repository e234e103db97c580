package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

/**
 * A View that pages a reel list. The page cursors and a firstPage flag go back with the list so
 * the View can tell a first load from a load-more.
 */
public interface InteractionActContract {
    interface View extends BaseLoadView {
        /**
         * firstPage replaces the current rows; otherwise the list is appended.
         */
        void showReel(List<ReelDetailBean> list, int curPage, int more_page, boolean firstPage);
    }

    interface Presenter {
        void getInteractionData(String supper_post_id, int curPage, int load);
    }
}
