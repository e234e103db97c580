/*
 * Declares a search filtered by class type and paged by curPage and loadMode, plus following a
 * user from a result row. The view receives each page with its next paging values, an
 * end-of-loading or empty signal, extra tag and map parameters, and a follow success that carries
 * the row position.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.ArrayList;

public interface SearchTypeContract {
    interface Presenter{
        void doSearch(String userId, String keyword, String class_type, int curPage, int loadMode);

        void attentionTo(String userId,int position);
    }

    interface View extends BaseView{
        /**
         * newPage and newMorePage are the next paging values; a newMorePage of 0 means nothing more
         * to load.
         */
        void showList(ArrayList<SearchResultBean> list, int newPage, int newMorePage);

        void loadMoreEnd();

        void loadEmpty();
        void setMoreParam(PreTagBean tagBean,SearchMapParam mapParam);
        void attentionSuccess(int position);
    }
}
