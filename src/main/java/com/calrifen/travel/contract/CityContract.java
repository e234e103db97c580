package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.AreaBean;

import java.util.List;

/*选择城市*/
public interface CityContract {
    interface View extends BaseView {
        void showChina(List<AreaBean> area);//1.显示国内
        /**
         * groupPosition is the group these children belong to.
         */
        void showSubChina(List<AreaBean> areaList,int groupPosition);//2.显示国内子级
        void showOverseas(List<AreaBean> area);//3.显示海外
        void showSubOverseas(List<AreaBean> areaList,int groupPosition);
        void noSubArea(AreaBean area);//5.不再有下一级
        void showSearchArea(List<AreaBean> areaList, String type);//6.显示搜索出来的国内子级
    }

    interface Presenter {
        void getArea();//1.获得行政区域
        /**
         * Outside explore mode (is_explore false) a province-level parent is also offered as an entry
         * of its own, ahead of its children.
         */
        void getCity(AreaBean areaBean, int position, boolean is_explore);//2.获得城市
        void searchArea(String search_txt, String ars_type, String sub_type);
        void saveSearchKeyword(String type,String  keyword);
        void getScope(String ids);
    }
}
