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
         * lastId is the marker for fetching older messages, and selection tells the view which row
         * to scroll to.
         */
        void showChatList(List<ChatBean> list, boolean isLoadMore, String lastId, int selection);//1.显示聊天列表
        void getOldChatListFail();//2.获得历史聊天记录失败
        void sendChatSuccess(ChatBean chat);//3.发送消息成功
        /**
         * The post list follows the same paging arguments as the other load views: load status,
         * empty status and whether to set a new adapter.
         */
        void showScrollPost(List<ReelDetailBean> post, int loadStatus, int emptyStatus, boolean isSetAdapter);//4.显示沿途帖子
        void showTitle(String title);//5.显示标题
        void showPush(boolean push);
        void delChatSuccess(int position);
        /**
         * The three values mirror a publish check: whether this screen is for sending, the publish
         * type and the request type.
         */
        void publishPost(boolean isSendPost,int publishType,int requestType);
    }


    interface Presenter {
        /**
         * lastId and selection are passed through so the view can restore position after older
         * messages are loaded.
         */
        void getChatList(String chatId, String type, String userId, String lastId, int selection);//1.获得聊天列表
        void getScrollPost(String chatId, String lastId,int startPosition, int loadStatus);//2.获得沿途帖子列表
        void sendChat(String content, String type, String chatId, String userId,String channel);//3.发送聊天消息
        void pushStatus(String chatId, String push);//4.聊天免打扰
        void deleteChat(String chatId,int position);
        /**
         * The image view is handed to the presenter, which ties this check to that widget.
         */
        void checkPublish(ImageView reelIv);
    }
}
