package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.NoticeUserBean;

import java.util.List;

/**
 * 描述：
 * 【我的】关注、粉丝
 */
public interface AttentionFansContract {

    /**
     * The page cursors are passed back to the view with each list so it can tell a first page
     * from an appended one.
     */
    interface Presenter {

        void getAttention(String userId, String keyword, int page, int loadType);

        void getFans(String userId, String keyword, int page, int loadType);

        void attentionTo(String targetId, int position);

        void unAttentionTo(String targetId, int position);
    }

    interface View extends BaseLoadView {

        /**
         * isRefresh replaces the list instead of appending a further page.
         */
        void showUserList(List<NoticeUserBean> list, int page, int morePage, boolean isRefresh);

        /**
         * The position lets the view update just that row after the follow call succeeds.
         */
        void attentionSuccess(int position);

        void unAttentionSuccess(int position);
    }
}
