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
         * type picks which category's full list is loaded; loadType 1 means there is more to load.
         */
        void getMore(String type, int page, int loadType);

        void attentionTo(String targetId, int position);
    }

    interface View extends BaseLoadView {

        /**
         * isFirst replaces the whole list instead of appending a page.
         */
        void showMore(MoreResp data, boolean isFirst);

        void payAttentionSuccess(int position);
    }
}
