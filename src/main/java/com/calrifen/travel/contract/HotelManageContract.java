package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.RoomListBean;

/*酒店房间安排详情*/
public interface HotelManageContract {
    interface View extends BaseView {
        /**
         * tabPos is the tab selected once the rooms are shown.
         */
        void showRoom(RoomListBean.RoomStatus bean, int status, int tabPos);
        void showHotel(RoomListBean.Hotel hotel);
    }

    interface Presenter {
        void getRoomList(int showPosition);
    }
}
