package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.ChatTopicBean;

import java.util.List;

/*在线聊天*/
public interface ChatEntryContract {
    interface View extends BaseView {
        void showAdvert(List<AdvertBean> list);
        /**
         * setting and setting_title come with each circle group, and isMore tells the view whether
         * to offer a "more" entry.
         */
        void showOfficial(List<ChatTopicBean> officialList,String setting,String setting_title,boolean isMore);//官方圈
        void showTravel(List<ChatTopicBean> travelList,String setting,String setting_title,boolean isMore);//旅行圈
        void showTopic(List<ChatTopicBean> topicList,String setting,String setting_title,boolean isMore);//话题圈
    }

    interface Presenter {
        /**
         * This single request fills the advert list and all three circle groups.
         */
        void getChatsTopic();
    }
}
