/*
 * Declares a travel line fetch by id and a hotel status check. The view receives the line
 * response, the hotel info and a list of banner adverts through three separate calls.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.bean.HotelInfoBean;
import com.calrifen.travel.bean.response.TravelLineResp;

import java.util.List;

public interface TravelLineContract {
    interface Presenter {
        void getTravelLine(String id);

        void checkHotelStatus();
    }

    interface View extends BaseView {
        void showTravelType(TravelLineResp lineResp);
        void getHotelStatus(HotelInfoBean hotelInfoBean);

        void showAdvert(List<AdvertBean> bannerList);
    }
}
