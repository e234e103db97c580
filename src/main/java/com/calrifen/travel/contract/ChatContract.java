package com.calrifen.travel.contract;

import android.widget.ImageView;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.ChatBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

/*聊天界面*/
public interface ChatContract {
    interface View extends BaseLoadView {
        /**
         * refresh is the rs_type of the request, "new" or "old"; chatMorePage is kept only for an
         * "old" load.
         */
        void showChatList(List<ChatBean> list, boolean send, String refresh, int chatMorePage);//1.显示聊天列表
        void getOldChatListFail();//2.获得历史聊天记录失败
        void sendChatSuccess(ChatBean bean);//3.发送消息成功
        /**
         * morePage and page are the paging state for the next request; isRefresh replaces the list
         * instead of appending.
         */
        void showScrollPost(List<ReelDetailBean> list, int morePage, int page, boolean isRefresh);//4.显示沿途帖子
        void showTitle(String title);//5.显示标题
        void showPush(boolean push);
        void delChatSuccess(int position);
        void publishPost(boolean change,int count,int key);
    }


    interface Presenter {
        /**
         * rsType "new" asks for the latest messages and "old" for older ones; an "old" request goes
         * out only when state is 1.
         */
        void getChatList(String chatId, String chatType, String cid, String rsType, int state);//1.获得聊天列表
        void getScrollPost(String chatId, String chatType,int whichPage, int isReload);//2.获得沿途帖子列表
        void sendChat(String chatId, String chatType, String chatContent, String toUserId,String toUserName);//3.发送聊天消息
        void pushStatus(String chatId, String chatType);//4.聊天免打扰
        void deleteChat(String cid,int position);
        /**
         * The image view is handed to the presenter, which ties this check to that widget.
         */
        void checkPublish(ImageView ivSend);
    }
}
