package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.response.CheckBusResp;

import java.util.List;

/*房间安排*/
public interface HotelRoomContract {
    interface View extends BaseView {
        void checkBusSuccess(CheckBusResp response, CheckBusBean mData);
        void updateVip(String msg);
        void refreshRoomSuccess();
    }

    interface Presenter {
        void checkBusStep();
        void updateRoom(List<RoomInfoBean> beans);//1.编辑房间
        /**
         * type and flag pick the new state for all the listed rooms.
         */
        void changeRoomStatus(List<RoomInfoBean> beans,int type,int flag);//2.切换房间状态
        /**
         * The room id is passed as a string.
         */
        void copyRoom(String room_id);//3.复制房间
    }
}
