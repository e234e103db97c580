package com.calrifen.travel.contract;

import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ExplorePostBean;
import com.calrifen.travel.bean.bean.PreTagBean;

import java.util.List;

/*地图*/
public interface ExploreContract {
    interface View extends BaseView {
        /**
         * Markers and posts are sent together so that map and list stay in step; isShowMap selects
         * which one is shown.
         */
        void showMarkers(List<MarkerOptions> markers, List<ExplorePostBean> postList, boolean isShowMap);
        void showSubTags(List<PreTagBean> tag);
        void setCityCenterGPS(String defaultCity,String latitude,String longitude);//显示城市中心点经纬度,这个用于显示城市名称
        /**
         * lastId is returned so the next page request can continue from it.
         */
        void setLoadMoreFlag(boolean loadFlag,String lastId);//关闭上拉加载的标识
        void exploreFail();
        void publishPost(boolean isSendPost,int publishType,int requestType);//是否为投递界面，publish_type后台返回的投递属性，request_type请求后台的类型
    }

    interface Presenter {
        /**
         * lastId, distance, mapZoom and the current point all narrow the query; isShowMap is
         * passed back through showMarkers.
         */
        void getExplore(String cityId, String tagId, String keyWord, String lastId, float distance, int startPosition, int loadStatus, float mapZoom, String currentPointLatitude, String currentPointLongitude, boolean isShowMap);
        void getExploreSubTags();
        void getCityCenterGps(String cityName);//1.获得城市中心点坐标
        void checkPublish();
    }
}
