package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;

/*按小时预定*/
public interface HotelReserveContract {
    interface View extends BaseView {
        void saveHotelSuccess();
    }

    interface Presenter {
        /**
         * startTime and endTime are passed as strings; their format is set by the caller.
         */
        void saveHotelInfo(String city, String cover, String name, String peopleInfo, String roomRequest,String startTime, String endTime);
    }
}
