package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.RoomInfoBean;
import com.calrifen.travel.bean.response.CheckBusResp;

import java.util.List;

/*房间安排*/
public interface HotelRoomContract {
    interface View extends BaseView {
        void checkBusSuccess(CheckBusResp value, CheckBusBean data);
        void updateVip(String code);
        void refreshRoomSuccess();
    }

    interface Presenter {
        void checkBusStep();
        void updateRoom(List<RoomInfoBean> rooms);//1.编辑房间
        /**
         * isProduction and type pick the new state for all the listed rooms.
         */
        void changeRoomStatus(List<RoomInfoBean> rooms,int isProduction,int type);//2.切换房间状态
        /**
         * count is passed as a string.
         */
        void copyRoom(String count);//3.复制房间
    }
}
