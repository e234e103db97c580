/*
 * Declares a map search: the presenter takes a SearchMapParam and a refresh flag, and the view
 * receives map markers alongside the list of posts they stand for.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.List;

public interface SearchEarthContract {
    interface Presenter{
        void searchEarth(SearchMapParam param, boolean isRefresh);
    }
    interface View extends BaseView{
        /**
         * isMove is the isRefresh passed to searchEarth.
         */
        void showMarkers(List<MarkerOptions> markerOptions, List<ExplorePostBean> postList, boolean isMove);

    }
}
