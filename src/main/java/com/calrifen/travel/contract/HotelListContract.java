package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.upload.HotelListParam;

import java.util.ArrayList;
import java.util.HashMap;

/*酒店列表*/
public interface HotelListContract {
    interface View extends BaseView {
        void showHotelList(ArrayList<HotelListBean> list, int page, int morePage);
        /**
         * Called when no more pages remain.
         */
        void loadMoreEnd();
    }

    interface Presenter {
        /**
         * A request goes out only when refreshType is 1; page is sent as the page number.
         */
        void getHotelList(HotelListParam param, HashMap<String, String> map, int page, int refreshType);
    }
}
