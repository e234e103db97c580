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
         * Two overloads share the name; the no-argument one takes no marker data.
         */
        void showFlagMarkers(List<MarkerOptions> markersFlag,int loadStatus,boolean isCluster);
        /**
         * loadStatus is a boolean here, unlike the int in showFlagMarkers.
         */
        void showMarkers(List<MarkerOptions> markersFlag,List<ExplorePostBean> posts,boolean isCluster,boolean loadStatus);
        void showFlagMarkers();
        void setLoadMoreFlag(boolean loadFlag);//关闭上拉加载的标识
        void showUserInfo(UserBean userInfo);
    }

    interface Presenter {
        /**
         * Builds the polygon for the city area that is then passed to showCityArea.
         */
        void getCityArea(List<ExploreFlagBean> list);//绘制主要市区覆盖物
        void getExplore(String cityId, String tagId, String lastId, float distance, int startPosition, int loadStatus, float mapZoom);//1.获得地图上的帖子
        void getUserFlag(String userId, ExploreUserFlagBean flag);
        /**
         * areaId and districtId pick the area under the given flag.
         */
        void getAreaLinkage(String userId, String areaId, String districtId, ExploreFlagBean flag);
        /**
         * isShowMap is passed on to the marker display.
         */
        void getShowMarkers(List<ExploreFlagBean> exploreFlagList,int loadStatus,boolean isShowMap);
    }
}
