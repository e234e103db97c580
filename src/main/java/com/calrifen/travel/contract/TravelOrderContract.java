/*
 * Declares an order list fetch that takes no arguments; the view either gets the list or shows an
 * empty layout.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.TravelOrderBean;

import java.util.List;

public interface TravelOrderContract {
    interface Presenter {
        void getOrderList();
    }

    interface View extends BaseView {
        void showList(List<TravelOrderBean> listBeans);

        void showEmptyLayout();
    }
}
