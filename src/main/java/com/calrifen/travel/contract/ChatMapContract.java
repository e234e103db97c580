package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;

import java.util.List;

/*旅行圈地图*/
public interface ChatMapContract {
    interface View extends BaseView {
        /**
         * morePage and page are kept for the next request.
         */
        void showScrollPost(List<ReelDetailBean> list,int morePage,int page);//1.显示帖子
        void showScrollUser(List<UserBaseBean> user);//2.显示用户
        void showMarkers(List<MarkerOptions> options);//3.显示标记点
    }

    interface Presenter {
        /**
         * A page after the first is asked for only when isReload is 1.
         */
        void getScrollPost(String chatId, String chatType, int whichPage, int isReload);//1.获得帖子
    }
}
