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
        void showSort(HotelSortBean sort);
        void showFilter(ArrayList<HotelSortBean> filter);
        void showDistance(ArrayList<HotelSortBean> distance);
        void resetPriceStar();
        /**
         * The list arguments follow the same paging pattern as the other load views.
         */
        void showHotelList(ArrayList<HotelListBean> hotel, int loadStatus, int emptyStatus, boolean isSetAdapter);
        void showCity(CityBean city);
    }

    interface Presenter {
        /**
         * A location fix is turned into the current city, which is shown through showCity.
         */
        void checkLocation(AMapLocation location);
        /**
         * filter holds extra key-value query terms next to param; isLocation tells a
         * location-based search apart.
         */
        void getHotelList(HotelListParam param, HashMap<String, String> filter, int type, boolean isSetAdapter, boolean isLocation);
        /**
         * Only called with a city that has been chosen.
         */
        void saveHistoryCity(CityBean city);
    }
}
