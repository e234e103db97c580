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
     * Paging arguments ps and pageSize are passed back to the view so it can tell a first page
     * from an appended one.
     */
    interface Presenter {

        void getAttention(String userId, String fansId, int ps, int pageSize);

        void getFans(String userId, String fansId, int ps, int pageSize);

        void attentionTo(String attUserId, int position);

        void unAttentionTo(String attUserId, int position);
    }

    interface View extends BaseLoadView {

        /**
         * isAttention tells the view whether the list holds followed users or fans.
         */
        void showUserList(List<NoticeUserBean> beans, int ps, int pageSize, boolean isAttention);

        /**
         * The position lets the view update just that row after the follow call succeeds.
         */
        void attentionSuccess(int position);

        void unAttentionSuccess(int position);
    }
}
