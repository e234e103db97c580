package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.OptionBean;

import java.util.List;

/*酒店发布*/
public interface HotelPublishContract {
    interface View extends BaseView {
        void saveHotelSuccess(boolean isNext);
    }

    interface Presenter {
        /**
         * step is passed back in saveHotelSuccess so the view knows which screen comes next.
         */
        void saveHotelInfo(String tel_cnt, String tel_area, String tel_num, String star, String yearTime, String floor,
                                  String url,
                                  List<OptionBean> hotels, List<OptionBean> services, List<OptionBean> rooms, List<OptionBean> activities, String postcode, boolean step);
    }
}
