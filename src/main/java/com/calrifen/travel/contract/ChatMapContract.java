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
         * page and total let the view decide whether further pages exist.
         */
        void showScrollPost(List<ReelDetailBean> post,int page,int total);//1.显示帖子
        void showScrollUser(List<UserBaseBean> user);//2.显示用户
        void showMarkers(List<MarkerOptions> markers);//3.显示标记点
    }

    interface Presenter {
        /**
         * page and count drive the paging that showScrollPost reports back.
         */
        void getScrollPost(String chatId, String postId, int page, int count);//1.获得帖子
    }
}
