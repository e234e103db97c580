package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CityBean;
import com.calrifen.travel.bean.bean.OptionBean;
import com.calrifen.travel.bean.upload.HotelListParam;

import java.util.List;

/**
 * Pairs the hotel search screen with its presenter. The presenter turns a location fix or a picked
 * city into a HotelListParam and gives it back through startSearchHotel.
 */
public interface HotelSearchContract {
    /**
     * The View only shows results and starts location. Building the search parameters stays in the
     * Presenter.
     */
    interface View extends BaseView {
        /**调用定位*/
        void startLocation();
        /**
         * 定位结果展示
         * @param city 定位参数
         * @param isChangeTab 是否切换国内与海外tab
         */
        void showCity(CityBean city, boolean isChangeTab);

        /**进行搜索*/
        void startSearchHotel(HotelListParam param);
    }

    interface Presenter {
        /**
         * 检查区域过滤
         * @param location 定位结果
         * @param ic 1 为国内
         */
        void checkLocation(AMapLocation location, int ic);

        /**获取历史城市数据
         * @param type 1 读国内历史城市，0 读海外历史城市
         * @param location 高德地图定位结果
         * */
        void getHistoryCity(int type, AMapLocation location);

        /**保存历史城市数据*/
        void saveHistoryCity(CityBean bean);
        /**
         * 获取搜索参数
         * @param cityBean 地点参数
         * @param type 1 国内，0 国外
         * @param starBeans 星级集合
         * @param min_price 最低价
         * @param max_price 最高价
         * @param in_time 入住时间戳
         * @param out_time 离开时间戳
         * @param adultNo 成人数
         * @param childrenNo 儿童数
         * @param childrenMap 儿童年龄
         */
        void getSearchParam(CityBean cityBean, AMapLocation location, int type, List<OptionBean> starBeans, int min_price, int max_price, long in_time, long out_time, String adultNo,
                            String childrenNo, String childrenMap);

    }
}
