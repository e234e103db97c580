/*
 * Declares a presenter that takes one pick id and a view with loading support that receives a line
 * of post details with its title, plus map markers paired with the post marker beans they stand
 * for.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.PostDetailBean;
import com.calrifen.travel.bean.bean.PostMarkerBean;

import java.util.ArrayList;
import java.util.List;

public interface RoadLineContract {
    interface Presenter {
        void getPickDetail(String pickId);
    }

    interface View extends BaseLoadView {
        void showLine(List<PostDetailBean> list, String title);

        void showMarkers(ArrayList<MarkerOptions> markers, List<PostMarkerBean> list);
    }
}
