/*
 * Declares a list of topic circles inside one class id: the presenter loads the whole list or
 * searches it by key, and the view shows either result or an error screen.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ChatTopicBean;

import java.util.List;

/*更多话题圈*/
public interface ChatMoreContract {
    interface View extends BaseView {
        void showChatMore(List<ChatTopicBean> data);//显示话题圈列表
        void showSearchChat(List<ChatTopicBean> data);//显示搜索结果
        void showErrorView();//显示错误界面,请求后台发送数据之后，后台出错
    }

    interface Presenter {
        void getChatMore(String classId);//1.获得话题圈列表
        void searchChat(String classId, String key);//2.搜索话题圈
    }
}
