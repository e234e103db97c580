/*
 * Declares road posts on a map: getRoadPosts takes a cid, getMarkerOptions takes a ReelDetailBean
 * list and a loadFlag, and showMarkers receives AMap MarkerOptions beside a PostMarkerBean list.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Road posts with map markers. isMarker and isLine come back with the list.
 */
public interface OnTheWayDetailContract {
    interface View extends BaseView {
        void showErrorView();
        void showRoadPosts(List<ReelDetailBean> list, boolean isMarker, boolean isLine);
        void showMarkers(ArrayList<MarkerOptions> list, List<PostMarkerBean> postMarkerBeanList);
    }

    interface Presenter {
        void getRoadPosts(String cid);
        void getMarkerOptions(List<ReelDetailBean> list, int loadFlag);
    }
}
