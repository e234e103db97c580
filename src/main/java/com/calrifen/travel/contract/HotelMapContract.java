/*
 * Declares the hotel map: the presenter turns a reverse-geocoded address and point into a city and
 * loads hotel pages, and the view checks the city and shows the hotels.
 */
package com.calrifen.travel.contract;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.HotelListBean;
import com.calrifen.travel.bean.upload.HotelListParam;

import java.util.ArrayList;
import java.util.HashMap;

/*酒店地图*/
public interface HotelMapContract {
    interface View extends BaseView {
        void checkCity(CityBean city);
        /**
         * isAnimate tells whether the map animates to the new hotels; page and morePage are kept
         * for the next request.
         */
        void showHotelList(ArrayList<HotelListBean> list, int page, int morePage, boolean isAnimate);
    }

    interface Presenter {
        void checkLocation(RegeocodeAddress address, LatLonPoint point);
        /**
         * curpage is the page being asked for, and first marks the first load.
         */
        void getHotelList(HotelListParam param, HashMap<String, String> map, int curpage, int type, boolean first);
    }
}
