package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.response.MoreResp;

/**
 * 描述：
 * 【精选】更多
 */
public interface EliteMoreContract {

    interface Presenter {

        /**
         * more_type picks which category's full list is loaded.
         */
        void getMore(String userId, int ps, int more_type);

        void attentionTo(String attUserId, int position);
    }

    interface View extends BaseLoadView {

        /**
         * isLoad marks an appended page rather than a fresh load.
         */
        void showMore(MoreResp resp, boolean isLoad);

        void payAttentionSuccess(int position);
    }
}
