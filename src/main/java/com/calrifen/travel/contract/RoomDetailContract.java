/*
 * Pairs a presenter that fetches one room by its id with a view that receives the room's image
 * list and its detail data through two separate calls.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PostMediaBean;
import com.calrifen.travel.bean.bean.RoomDetailBean;

import java.util.ArrayList;

public interface RoomDetailContract {
    interface Presenter {
        void getRoomDetail(String roomId);
    }

    interface View extends BaseView {
        void showRoomImage(ArrayList<PostMediaBean> imageList);

        void showRoomMsg(RoomDetailBean data);
    }
}
