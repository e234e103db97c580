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
         * Markers and posts are sent together so that map and list stay in step; moveCamera tells
         * whether the camera moves to them.
         */
        void showMarkers(List<MarkerOptions> mOptions, List<ExplorePostBean> postBeanList, boolean moveCamera);
        void showSubTags(List<PreTagBean> tag);
        void setCityCenterGPS(String city,String longitude,String latitude);//显示城市中心点经纬度,这个用于显示城市名称
        /**
         * city is kept as the last city for the next request.
         */
        void setLoadMoreFlag(boolean haveMore,String city);//关闭上拉加载的标识
        void exploreFail();
        void publishPost(boolean showPublishRec,int blackStatus,int adminLevel);//是否为投递界面，publish_type后台返回的投递属性，request_type请求后台的类型
    }

    interface Presenter {
        /**
         * Empty coordinates fall back to the last location stored in shared preferences.
         */
        void getExplore(String longitude, String latitude, String postType, String mIconUrl, float ruler0, int ruler1, int ruler2, float ruler3, String city, String lastCity, boolean isOnlyCity);
        void getExploreSubTags();
        void getCityCenterGps(String cityName);//1.获得城市中心点坐标
        void checkPublish();
    }
}
