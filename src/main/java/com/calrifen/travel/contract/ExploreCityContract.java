/*
 * Pairs a Presenter and a View for the city explore screen, which keeps a China list and an
 * overseas list apart: areas are loaded, one area's cities are fetched for a single row, and a
 * keyword search returns areas for one list.
 */
package com.calrifen.travel.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.AreaBean;
import com.calrifen.travel.bean.CityBean;

import java.util.List;

/**
 * 【发现】城市
 */
public interface ExploreCityContract {

    interface Presenter {

        void getArea();

        /**
         * position is the row index that showSubChina or showSubOverseas receives back with the
         * sub list.
         */
        void getCity(AreaBean areaBean, int position);

        void searchArea(String type, String key);
    }

    interface View extends BaseView {

        void showChina(List<MultiItemEntity> areas);

        void showOverseas(List<MultiItemEntity> areas);

        void showSubChina(List<CityBean> subList, int position);

        void showSubOverseas(List<CityBean> subList, int position);

        /**
         * type, "china" or "overseas", picks the list the results go to.
         */
        void showSearchArea(List<MultiItemEntity> areas, String type);
    }
}
