package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.List;

/**
 * Contract for searching posts on the map.
 */
public interface SearchEarthContract {
    interface Presenter{
        void searchEarth(SearchMapParam param, boolean isMapChange);
    }
    interface View extends BaseView{
        /**
         * isMapChange is passed through from searchEarth so the view can tell a map move from a
         * new search.
         */
        void showMarkers(List<MarkerOptions> markersList, List<ExplorePostBean> dataBeans, boolean isMapChange);

    }
}
