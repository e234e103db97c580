/*
 * Declares paged loading of picks for a user id. The view receives each PickResp with a refresh
 * flag, and it can also end load-more, stop the refresh or hide the progress bar.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.PickResp;

public interface TravelsContract {
    interface Presenter{
        void getPick(String user_id, int page, int loadMode);
    }

    interface View extends BaseView {
        void showPicks(PickResp resp, boolean isRefresh);
        void loadMoreEnd();
        void stopRefresh();
        void dismissProgressBar();
    }
}
