package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.HotelInfoBean;

/*创建酒店*/
public interface HotelCreateContract {
    interface View extends BaseView {
        void checkSuccess(boolean publish);//1.必填项检查通过
        void saveHotelSuccess(boolean publish);//2.保存成功
        void showHotelInfo(HotelInfoBean bean);//3.显示酒店信息
    }

    interface Presenter {
        /**
         * next asks for every location field as well as the name; it comes back in checkSuccess.
         */
        void checkRequired(String name, String longitude, String latitude,
                           String country, String province, String city, String district,
                           String address, boolean next);//1.检查必填项
        /**
         * photo is a list in List.toString() form; next comes back in saveHotelSuccess.
         */
        void saveHotelInfo(String name, String photo, String type, String intro, String min, String max,
                           String child, String child_age, String rooms, String longitude, String latitude,
                           String country, String province, String city, String district, String address,
                           String en, boolean next);//2.保存酒店信息
        void getHotelInfo();//3.获得酒店信息
    }
}
