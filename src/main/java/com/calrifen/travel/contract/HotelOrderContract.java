package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.NameBean;
import com.calrifen.travel.bean.response.OrderCreateResp;

import java.util.List;

/*酒店订单*/
public interface HotelOrderContract {
    interface View extends BaseView {
        /**
         * isReserve and roomId are returned so the view knows which kind of booking was saved.
         */
        void saveOrderSuccess(boolean isReserve,String roomId);
        void showCreateMsg(OrderCreateResp order);
        void delNameSuccess(int position);
    }

    interface Presenter {
        void createOrder(String productCategoryId);//1.創建訂單
        void saveOrder(String productCategoryId,String roomId,String checkIn,String checkOut,String contactName,String contactPhone,int adultsCount,List<NameBean> nameList);
        /**
         * position is returned in delNameSuccess to remove the matching row.
         */
        void delName(String productCategoryId,int position);
    }
}
