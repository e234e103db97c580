/*
 * Contract for the picks page. The Presenter has one load call, getPicks, and the View exposes
 * ways to show adverts and picks, show an error view and dismiss the progress bar.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.AdvertBean;
import com.calrifen.travel.bean.PickListBean;

import java.util.List;

/**
 * 描述：
 * 精选
 */
public interface RoadBookContract {

    interface Presenter {

        void getPicks();
    }

    interface View extends BaseView {

        void showAdvert(List<AdvertBean> beans);

        void showPicks(List<PickListBean> newData);

        void showErrorView();

        void dismissProgressBar();
    }
}
