/*
 * Declares lookups for hotel cities and airports, each as a whole list and as a keyword search.
 * The view has two receivers: showCity for a whole CityResp and showSearchCity for a plain
 * CityBean list.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.response.CityResp;

import java.util.List;

public interface SelectCityContract {
    interface Presenter{
        void getHotelCity();
        void searchHotelCity(String keyword);
        void getAirport();
        void searchAirport(String keyword);
    }
    interface View extends BaseView{
        void showCity(CityResp cityResp);
        void showSearchCity(List<CityBean> cityBeans);
    }
}
