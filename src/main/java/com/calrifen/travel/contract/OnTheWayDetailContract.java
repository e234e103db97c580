package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PostMarkerBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Road posts with map markers. hasEncrypt and isEmpty come back with the list.
 */
public interface OnTheWayDetailContract {
    interface View extends BaseView {
        void showErrorView();
        void showRoadPosts(List<ReelDetailBean> list, boolean hasEncrypt, boolean isEmpty);
        /**
         * The marker options and the post markers must stay in the same order, so that each marker
         * points to its post.
         */
        void showMarkers(ArrayList<MarkerOptions> mMarkerOptionsList, List<PostMarkerBean> mPostMarkerList);
    }

    interface Presenter {
        void getRoadPosts(String roadId);
        void getMarkerOptions(List<ReelDetailBean> list, int position);
    }
}
