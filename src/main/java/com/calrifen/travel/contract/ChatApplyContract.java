package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ChatApplyBean;

import java.util.List;

/*社圈申请列表*/
public interface ChatApplyContract {
    interface View extends BaseLoadView {
        /**
         * The list, load status and empty status come back together so the view can tell a refresh
         * from a further page.
         */
        void showChatApplyList(List<ChatApplyBean> list, int loadStatus, int emptyStatus, boolean isSetAdapter);//1.显示社圈申请列表
        void voteSuccess(int position, String status);//2.投票返回
    }

    interface Presenter {
        void getChatApplyList(int startPosition, int loadStatus);//1.获得申请列表
        /**
         * position is handed back through voteSuccess so the view updates the same row the vote
         * came from.
         */
        void chatVote(String chatId, String status, int position);//2.投票
    }
}
