/*
 * Declares the hotel home screen: the presenter checks the current location, loads hotel pages
 * from a parameter object plus extra query terms, and saves picked cities to history. The view
 * shows the sort, filter and distance options, the city and the hotel list.
 */
package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.bean.HotelSortBean;
import com.calrifen.travel.bean.upload.HotelListParam;

import java.util.ArrayList;
import java.util.HashMap;

/*酒店首页*/
public interface HotelContract {
    interface View extends BaseView {
        void showSort(HotelSortBean order);
        void showFilter(ArrayList<HotelSortBean> list);
        void showDistance(ArrayList<HotelSortBean> list);
        void resetPriceStar();
        /**
         * page and morePage are the paging state kept for the next request.
         */
        void showHotelList(ArrayList<HotelListBean> list, int page, int morePage, boolean isTab);
        void showCity(CityBean city);
    }

    interface Presenter {
        /**
         * The view call that pairs with this location check is showCity.
         */
        void checkLocation(AMapLocation location);
        /**
         * map holds extra key-value query terms next to param; type is sent as the page number.
         */
        void getHotelList(HotelListParam param, HashMap<String, String> map, int type, boolean first, boolean sort);
        void saveHistoryCity(CityBean city);
    }
}
