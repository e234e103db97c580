package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ChatApplyBean;

import java.util.List;

/*社圈申请列表*/
public interface ChatApplyContract {
    interface View extends BaseLoadView {
        /**
         * page and morePage are the cursors for the next request; loadMoreComplete replaces the
         * list instead of appending.
         */
        void showChatApplyList(List<ChatApplyBean> beanList, int page, int morePage, boolean loadMoreComplete);//1.显示社圈申请列表
        void voteSuccess(int position, String chatId);//2.投票返回
    }

    interface Presenter {
        void getChatApplyList(int page, int postId);//1.获得申请列表
        /**
         * position is handed back through voteSuccess so the view updates the same row the vote
         * came from.
         */
        void chatVote(String chatId, String chatType, int position);//2.投票
    }
}
