package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.SortBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.upload.ReelParam;

import java.util.List;

/**
 * MVP contract for the reel stream: the presenter loads pages and the view renders them.
 */
public interface ReelContract {
    interface Presenter {
        /**
         * A request goes out for the first page or when refreshType is 1; articleRepeatList holds the
         * authors already shown.
         */
        void getScrollStream(ReelParam param, int refreshType, List<String> articleRepeatList, boolean isHeatMuseum, boolean isUserPage);

        void delInteraction(String id, int position);
    }

    interface View extends BaseLoadView {
        /**
         * curPage is handed back with each page so the view can pass it into the next request.
         */
        void showReel(List<ReelDetailBean> reelList,int morePage,  String curPage, boolean firstPage);
        void showReelUser(List<UserBaseBean> userListBeans,  boolean isRefresh);

        void dismissProgressBar();
        void showSorts(List<SortBean> sorts);

        void showRelatedTags(List<PreTagBean> list);

        void showMoreTag(boolean show);

        /**
         * Called after the presenter's delInteraction succeeds, with the same position it was
         * given.
         */
        void delInteraction(int position);

        void showMuseum(boolean showFlag, List<PreTagBean> list);
    }
}
