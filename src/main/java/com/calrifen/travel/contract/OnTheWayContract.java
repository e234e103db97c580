/*
 * Declares a road list for a cid: getRoad takes the cid, and the View gets the road list, one top
 * road and a title with a subtitle.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.response.RoadResp;

import java.util.List;

public interface OnTheWayContract {
    interface View extends BaseView {
        void showRoad(List<RoadResp.RoadBean> list);
        void showTopRoad(RoadResp.RoadBean road);
        void showTitle(String title, String subTitle);
    }

    interface Presenter {
        void getRoad(String cid);
    }
}
