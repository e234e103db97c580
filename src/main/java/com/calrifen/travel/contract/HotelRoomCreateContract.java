package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;

import java.util.List;

/*创建房间*/
public interface HotelRoomCreateContract {
    interface View extends BaseView {
        void showRoomInfo(RoomInfoBean bean);//1.显示房间信息
        /**
         * Receives the id of the saved room, which a new room gets only from this reply.
         */
        void saveRoomSuccess(String msg);//2.保存成功
    }

    interface Presenter {
        void getRoomInfo(String roomId);//1.获得房间信息
        void saveRoomInfo(String room_id, String name, String pic, String max_occupancy, String area, String floor,
                          String price, String stock, String bed_type, String bed_size, List<OptionBean> services,
                          String internet, String window_type, String breakfast);//2.保存房间信息
    }
}
