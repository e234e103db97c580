package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.NameBean;
import com.calrifen.travel.bean.response.OrderCreateResp;

import java.util.List;

/*酒店订单*/
public interface HotelOrderContract {
    interface View extends BaseView {
        /**
         * On success the view opens link, or the order list when there is none.
         */
        void saveOrderSuccess(boolean isSuccess,String link);
        void showCreateMsg(OrderCreateResp resp);
        void delNameSuccess(int position);
    }

    interface Presenter {
        void createOrder(String roomId);//1.創建訂單
        void saveOrder(String roomId,String int_time,String end_time,String mobile,String cntCode,String email,int chooseType,List<NameBean> nameList);
        /**
         * position is returned in delNameSuccess to remove the matching row.
         */
        void delName(String nameId,int position);
    }
}
