/*
 * Declares paged post loading by page number and load mode, a row count read directly through
 * getRow, and a publish check that pairs with the view's publishPost.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.List;

public interface TravelPostContract {
    interface Presenter {
        void getPost(int page, int loadMode);

        int getRow();

        void checkPublish();
    }

    interface View extends BaseView {
        void showPost(List<ReelDetailBean> posts,int pageNo,int total);
        void loadMoreEnd();

        void publishPost(boolean isCanPublish, int count, int type);
    }
}
