/*
 * Declares the follow-notice screen: the presenter looks up the friend relation or follows a user
 * by id, and the view shows each result.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.FriendInfoBean;

/*消息列表- 关注通知*/
public interface AttentionMsgContract {
    interface View extends BaseView {
        void showFriendInfo(FriendInfoBean body);//1.显示好友关系信息
        void payAttentionSuccess();//2.关注成功
    }

    interface Presenter {
        void getFriendInfo(String userId);//1.获得好友关系信息
        void payAttentionTo(String userId);//2.关注用户
    }
}
