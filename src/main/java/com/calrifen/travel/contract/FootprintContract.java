/*
 * Declares the user's footprint map: the presenter fetches posts around a location, a user's flags
 * and linked areas, and turns flag lists into city polygons and markers. The view draws these,
 * switches input on or off, closes paging when nothing is left, and shows the user's info.
 */
package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ExploreFlagBean;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.ExploreUserFlagBean;
import com.calrifen.travel.bean.bean.UserBean;

import java.util.List;

/*发现-地图*/
public interface FootprintContract {
    interface View extends BaseView {
        void showCityArea(PolygonOptions options);
        void setEnable(boolean isEnable);
        void showExploreFlag(ExploreUserFlagBean flag);
        /**
         * ratio comes with the flag markers; animateMove tells whether the camera moves with an
         * animation.
         */
        void showFlagMarkers(List<MarkerOptions> markerOptionList,int ratio,boolean animateMove);
        /**
         * isClearMarker clears the map first.
         */
        void showMarkers(List<MarkerOptions> markerOptionList,List<ExplorePostBean> data,boolean animateMove,boolean isClearMarker);
        void showFlagMarkers();
        void setLoadMoreFlag(boolean haveMore);//关闭上拉加载的标识
        void showUserInfo(UserBean userBean);
    }

    interface Presenter {
        /**
         * Its output fits showCityArea, which takes one PolygonOptions for the whole list.
         */
        void getCityArea(List<ExploreFlagBean> list);//绘制主要市区覆盖物
        /**
         * rPage, rStart, rEnd and rIndex go out with the coordinates as extra terms of the query.
         */
        void getExplore(String user_id, String longitude, String latitude, float rPage, int rStart, int rEnd, float rIndex);//1.获得地图上的帖子
        void getUserFlag(String userId, ExploreUserFlagBean flag);
        /**
         * Empty coordinates fall back to the last stored location.
         */
        void getAreaLinkage(String user_id, String longitude, String latitude, ExploreFlagBean clickItem);
        /**
         * setCenter is passed on to showFlagMarkers.
         */
        void getShowMarkers(List<ExploreFlagBean> flags,int type,boolean setCenter);
    }
}
