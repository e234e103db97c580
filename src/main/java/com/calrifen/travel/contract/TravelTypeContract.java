package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.TravelLineAllBean;
import com.calrifen.travel.bean.bean.TravelTemplateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for travel lines of one trip.
 */
public interface TravelTypeContract {
    interface Presenter{
        void getTravelLine(String travelId);

        /**
         * Only for pages after the first; getTravelLine loads the first.
         */
        void getMoreTravelLine(String travelId, int pageNo, int pageSize);
    }

    interface View extends BaseView{
        void showTravelAll(TravelLineAllBean travelTypeBean);

        void showTravelTemplate(ArrayList<TravelTemplateBean> templateList);

        /**
         * Echoes pageNo and pageSize so the view can tell the last page.
         */
        void showMoreTravelAll(List<ReelDetailBean> searchResultList, int pageNo, int pageSize);

    }
}
