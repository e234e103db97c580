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

/**
 * Contract for the main search screen: history, hot words, search and publish checks.
 */
public interface SearchContract {
    interface Presenter {
        void getSubTags(PreTagBean tagBean, SearchMapParam mapParam);

        void getSearchHistory();

        /**
         * Synchronous, so it can be read before drawing the history section.
         */
        boolean haveSearchHistory();

        String getSearchLastHistory();

        /**
         * isLocal chooses between deleting the stored history and deleting the server copy.
         */
        void delSearchKeyword(String keyword, boolean isLocal);

        void saveSearchKeyword(String keyword, String type);

        /**
         * count and goodPlace go to the request unchanged.
         */
        void doSearch(String keyword, String cityCodes, String type, int count, String goodPlace);

        void checkPublish();

        void checkBusStep();
    }

    interface View extends BaseView {
        void sendPreTag(PreTagBean tagBean);

        /**
         * Gets both the raw response and the chosen bean so the view can pick the next step.
         */
        void checkBusSuccess(CheckBusResp busResp, CheckBusBean busBean);

        void showHotSearch(List<SearchBean<SearchHotBean>> historyList);

        void showSearchHistory(List<String> historyList);

        void showClassList(SearchResp resp);

        void showErrorView();

        /**
         * count and type come with the result so the view can explain why publishing is refused.
         */
        void publishPost(boolean isCanPublish, int count, int type);
    }
}
