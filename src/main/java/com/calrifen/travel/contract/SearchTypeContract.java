package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchResultBean;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.ArrayList;

/**
 * Contract for a paged search of one result type.
 */
public interface SearchTypeContract {
    interface Presenter{
        void doSearch(String keyword, String goodPlace, String type, int pageNo, int pageSize);

        void attentionTo(String userId,int position);
    }

    interface View extends BaseView{
        /**
         * total and pageNo let the view decide whether more pages remain.
         */
        void showList(ArrayList<SearchResultBean> typeList, int total, int pageNo);

        /**
         * Stops further load-more requests.
         */
        void loadMoreEnd();

        void loadEmpty();
        void setMoreParam(PreTagBean tagBean,SearchMapParam mapParam);
        /**
         * position is the one given to attentionTo, so only that row changes.
         */
        void attentionSuccess(int position);
    }
}
