package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AreaBean;

import java.util.List;

/*选择城市*/
public interface CityContract {
    interface View extends BaseView {
        void showChina(List<AreaBean> area);//1.显示国内
        /**
         * level tells the view how deep in the area tree these children sit.
         */
        void showSubChina(List<AreaBean> area,int level);//2.显示国内子级
        void showOverseas(List<AreaBean> area);//3.显示海外
        void showSubOverseas(List<AreaBean> area,int level);
        void noSubArea(AreaBean area);//5.不再有下一级
        void showSearchArea(List<AreaBean> area, String keyWord);//6.显示搜索出来的国内子级
    }

    interface Presenter {
        void getArea();//1.获得行政区域
        /**
         * isChina chooses whether the result goes to the domestic or the overseas sub-level
         * callback.
         */
        void getCity(AreaBean area, int level, boolean isChina);//2.获得城市
        /**
         * scope is expected to come from getScope for the same keyword.
         */
        void searchArea(String keyWord, String scope, String type);
        void saveSearchKeyword(String keyWord,String  type);
        void getScope(String keyword);
    }
}
