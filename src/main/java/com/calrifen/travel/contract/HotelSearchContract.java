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
         * @param bean 定位参数
         * @param isLocated 是否定位成功，true 定位成功，false 定位失败
         */
        void showCity(CityBean bean, boolean isLocated);

        /**进行搜索*/
        void startSearchHotel(HotelListParam param);
    }

    /**
     * Each iPosition is handed back unchanged to tell the caller which request a result answers.
     */
    interface Presenter {
        /**
         * 检查区域过滤
         * @param location 定位结果
         * @param iPosition 回传value
         */
        void checkLocation(AMapLocation location, int iPosition);

        /**获取历史城市数据
         * @param iPosition 回传数据，是否重新定位
         * @param location 高德地图定位结果
         * */
        void getHistoryCity(int iPosition, AMapLocation location);

        /**保存历史城市数据*/
        void saveHistoryCity(CityBean bean);
        /**
         * 获取搜索参数
         * @param bean 地点参数
         * @param distance 搜索半径
         * @param options 筛选集合
         * @param sortType 排序类型
         * @param page 页码
         * @param checkInTime 入住时间戳
         * @param checkOutTime 离开时间戳
         * @param keyword 关键词
         * @param typeName 区域类型（Province、City、District、Area、Landmark、KeyWord）
         * @param typeId 区域ID
         */
        void getSearchParam(CityBean bean, AMapLocation location, int distance, List<OptionBean> options, int sortType, int page, long checkInTime, long checkOutTime, String keyword,
                            String typeName, String typeId);

    }
}
