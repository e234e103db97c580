package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/*按小时预定*/
public interface HotelReserveContract {
    interface View extends BaseView {
        void saveHotelSuccess();
    }

    interface Presenter {
        /**
         * start and end are the check-in and check-out times, passed as strings; their format is set
         * by the caller.
         */
        void saveHotelInfo(String start, String end, String url, String date, String fee,String pet, String accept_foreign_guest);
    }
}
