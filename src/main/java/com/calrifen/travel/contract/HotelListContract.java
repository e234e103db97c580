package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.upload.HotelListParam;

import java.util.ArrayList;
import java.util.HashMap;

/*酒店列表*/
public interface HotelListContract {
    interface View extends BaseView {
        void showHotelList(ArrayList<HotelListBean> hotel, int loadStatus, int emptyStatus);
        /**
         * Called when no more pages remain.
         */
        void loadMoreEnd();
    }

    interface Presenter {
        /**
         * emptyStatus is handed back in showHotelList.
         */
        void getHotelList(HotelListParam param, HashMap<String, String> filter, int type, int emptyStatus);
    }
}
