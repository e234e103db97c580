/*
 * Declares a search within one user's posts by userId and keyword, plus a sub-tag lookup. The view
 * receives a SearchBean of results or one of two fallbacks, an error view or a no-result view.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchResultBean;

public interface SearchPersonalContract {
    interface Presenter{
        void getSubTags(PreTagBean tagBean);

        /**
         * The search always asks for page 0; isRefresh is passed along.
         */
        void doSearch(String userId, String key, boolean isRefresh);
    }
    interface View extends BaseView{
        void sendPreTag(PreTagBean tagBean);
        void showPost(SearchBean<SearchResultBean> searchPersonalPost);

        void showErrorView();

        void showNoResultView();
    }
}
