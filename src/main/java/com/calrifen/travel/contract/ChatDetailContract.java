/*
 * Declares a chat detail screen: the presenter fetches a chat's application record by id and type,
 * or casts a vote, and the view shows the record or the vote result.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ChatApplyBean;

/*聊天详情*/
public interface ChatDetailContract {
    interface View extends BaseView {
        void showChatDetail(ChatApplyBean chat);//1.显示社圈申请信息
        void voteSuccess();//2.投票成功
    }

    interface Presenter {
        void getChatDetail(String chatId, String chatType);//1.获得聊天信息
        void chatVote(String chatId,String chatType);//2.投票
    }
}
