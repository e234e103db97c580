package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.MultipleBean;

import java.util.List;

/*地图中的目的地搜索*/
public interface HotelMultipleContract {
    interface View extends BaseView {
        void showMultiple(List<MultipleBean> list);
    }

    interface Presenter {
        /**
         * The search is scoped to the given area code.
         */
        void searchMultiple(String key, String areaCode);
    }
}
