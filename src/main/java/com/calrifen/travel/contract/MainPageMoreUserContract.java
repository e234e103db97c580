/*
 * Declares a paged list of more users: getMore takes a type, a page and a requestType, and
 * attentionTo carries the position that payAttentionSuccess gets back.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.response.MoreResp;

public interface MainPageMoreUserContract {
    interface View extends BaseLoadView {
        void showMore(MoreResp moreResp, boolean isRefresh);

        void payAttentionSuccess(int position);
    }

    interface Presenter {
        void getMore(String type, int page, int requestType);

        void attentionTo(String id, int position);
    }
}
