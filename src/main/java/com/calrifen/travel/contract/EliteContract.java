/*
 * Declares the two sides of the featured recommend page. The Presenter loads the service center
 * data and pages of recommendations. The View receives each section as an EliteBean, and receives
 * further recommendation pages as plain lists together with their page numbers.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.EliteBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;

import java.util.List;

/**
 * 描述：
 * 【精选】推荐页
 */
public interface EliteContract {

    interface Presenter {

        void getServiceCenter();

        void getRecommend(int page, int loadType);
    }

    interface View extends BaseLoadView {

        void showAdvert(EliteBean<AdvertBean> advert);

        void showService(EliteBean<UserBaseBean> service);

        void showOfficial(EliteBean<UserBaseBean> official);

        void showCommon(EliteBean<UserBaseBean> common);

        void showRecommend(EliteBean<ReelDetailBean> bean);

        /**
         * isFirst separates replacing the list from appending a further page.
         */
        void showMoreRecommend(List<ReelDetailBean> list, int page, int morePage, boolean isFirst);
    }
}
