/*
 * Declares a reel post feed: getPostList takes a PreTagBean, an rsType, a postId, a type and a
 * page, and showPostList gets posts with a lastId, a count and a type, beside callbacks that
 * finish refresh and load-more.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public interface MainReelContract {
    interface View extends BaseView {
        void showPostList(List<ReelDetailBean> list, String lastId, int count, String type);

        void finishLoadMore();

        void loadMoreEnd();

        void finishRefresh();
    }

    interface Presenter {
        void getPostList(PreTagBean bean, String rsType, String postId, int type, int page);
    }
}
