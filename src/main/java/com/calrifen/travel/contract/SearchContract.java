/*
 * Declares the search screen: a presenter covering sub-tags, keyword history, keyword search and
 * two publish checks, and a view with one receiver for each result. History calls sit beside a
 * paged doSearch that takes a class type and page number, while checkPublish and checkBusStep pair
 * with the view's publishPost and checkBusSuccess.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SearchBean;
import com.calrifen.travel.bean.bean.SearchHotBean;
import com.calrifen.travel.bean.response.CheckBusResp;
import com.calrifen.travel.bean.response.SearchResp;
import com.calrifen.travel.bean.upload.SearchMapParam;

import java.util.List;

public interface SearchContract {
    interface Presenter {
        void getSubTags(PreTagBean tagBean, SearchMapParam mapParam);

        void getSearchHistory();

        /**
         * haveSearchHistory and getSearchLastHistory return their answer directly instead of
         * through a View callback, so a caller can branch on them at once.
         */
        boolean haveSearchHistory();

        String getSearchLastHistory();

        /**
         * delAll clears the whole history instead of the one keyword.
         */
        void delSearchKeyword(String keyword, boolean delAll);

        /**
         * The keyword is saved together with a userId, so each history entry is tied to a user.
         */
        void saveSearchKeyword(String userId, String keyword);

        /**
         * lang_type is not sent.
         */
        void doSearch(String userId, String keyword, String class_type, int curPage, String lang_type);

        void checkPublish();

        void checkBusStep();
    }

    interface View extends BaseView {
        void sendPreTag(PreTagBean tagBean);

        void checkBusSuccess(CheckBusResp busResp, CheckBusBean busBean);

        void showHotSearch(List<SearchBean<SearchHotBean>> historyList);

        void showSearchHistory(List<String> historyList);

        void showClassList(SearchResp resp);

        void showErrorView();

        /**
         * is_step, or code 404, lets the view open the media picker, with businessCount.
         */
        void publishPost(boolean is_step, int businessCount, int code);
    }
}
