package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.RoomListBean;

/*酒店房间安排详情*/
public interface HotelManageContract {
    interface View extends BaseView {
        /**
         * type and total come back with the room status for the view to lay out.
         */
        void showRoom(RoomListBean.RoomStatus room, int type, int total);
        void showHotel(RoomListBean.Hotel hotel);
    }

    interface Presenter {
        void getRoomList(int hotelId);
    }
}
