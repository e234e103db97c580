package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;

import java.util.List;

/*在线聊天*/
public interface ChatEntryContract {
    interface View extends BaseView {
        void showAdvert(List<AdvertBean> advertBeans);
        /**
         * name and id are the group's title and id, and isMore tells the view whether to offer a
         * "more" entry.
         */
        void showOfficial(List<ChatTopicBean> officials,String name,String id,boolean isMore);//官方圈
        void showTravel(List<ChatTopicBean> travels,String name,String id,boolean isMore);//旅行圈
        void showTopic(List<ChatTopicBean> topics,String name,String id,boolean isMore);//话题圈
    }

    interface Presenter {
        /**
         * This single request fills the advert list and all three circle groups.
         */
        void getChatsTopic();
    }
}
