package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.UserBaseBean;

import java.util.List;

/**
 * 描述：
 * 【搜索】 搜索更多
 */
public interface SearchMoreContract {

    interface Presenter {

        /**
         * reqType selects which category the search is widened in.
         */
        void doSearchMore(String reqType, String reqValue);
    }

    interface View extends BaseView {

        /**
         * Empty and error states are signalled separately from a result list.
         */
        void showEmptyView();

        void showErrorView();

        void showSearchMoreList(List<UserBaseBean> beans);
    }
}
