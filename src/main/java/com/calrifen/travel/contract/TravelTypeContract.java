/*
 * Declares loading a travel line with its templates, and then loading more of its entries page by
 * page. getTravelLine is keyed only by travelId, while getMoreTravelLine adds a page and a
 * loadMode. The view receives the whole line bean, a template list, and each further page of
 * ReelDetailBean.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.TravelLineAllBean;
import com.calrifen.travel.bean.bean.TravelTemplateBean;

import java.util.ArrayList;
import java.util.List;

public interface TravelTypeContract {
    interface Presenter{
        void getTravelLine(String travelId);

        void getMoreTravelLine(String id, int page, int loadMode);
    }

    interface View extends BaseView{
        void showTravelAll(TravelLineAllBean travelTypeBean);

        void showTravelTemplate(ArrayList<TravelTemplateBean> templateList);

        /**
         * Echoes nextPage and pageSize for the next bottom-scroll request.
         */
        void showMoreTravelAll(List<ReelDetailBean> list, int nextPage, int pageSize);

    }
}
