/*
 * Declares a hotel detail screen: one presenter call by hotel id, and three view callbacks for the
 * picture list, the hotel data and a single map marker.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.HotelDetailBean;
import com.calrifen.travel.bean.bean.PostMediaBean;

import java.util.ArrayList;

/*酒店详情*/
public interface HotelDetailContract {
    interface View extends BaseView {
        void showHotelImage(ArrayList<PostMediaBean> list);
        void showHotelMsg(HotelDetailBean bean);
        void showHotelMap(MarkerOptions options);
    }

    interface Presenter {
        void getHotelDetail(String hotelId);
    }
}
