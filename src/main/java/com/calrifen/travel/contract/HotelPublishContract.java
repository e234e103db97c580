package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.OptionBean;

import java.util.List;

/*酒店发布*/
public interface HotelPublishContract {
    interface View extends BaseView {
        void saveHotelSuccess(boolean isPublish);
    }

    interface Presenter {
        /**
         * isPublish separates publishing from saving only, and it comes back in saveHotelSuccess.
         */
        void saveHotelInfo(String name, String phone, String city, String cover, String area, String address,
                                  String star,
                                  List<OptionBean> facilities, List<OptionBean> service, List<OptionBean> activitySettings, List<OptionBean> hotelSettings, String intro, boolean isPublish);
    }
}
