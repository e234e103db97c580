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
         * isMoreTop marks a load above the current items rather than below; location is passed
         * back through showReel.
         */
        void getScrollStream(ReelParam param, int location, List<String> tagIds, boolean isRefresh, boolean isMoreTop);

        void delInteraction(String id, int position);
    }

    interface View extends BaseLoadView {
        /**
         * feedBackTime is handed back with each page so the view can pass it into the next
         * request.
         */
        void showReel(List<ReelDetailBean> list,int location,  String feedBackTime, boolean isRefresh);
        void showReelUser(List<UserBaseBean> userListBeans,  boolean isRefresh);

        void dismissProgressBar();
        void showSorts(List<SortBean> list);

        void showRelatedTags(List<PreTagBean> list);

        void showMoreTag(boolean is);

        /**
         * Called after the presenter's delInteraction succeeds, with the same position it was
         * given.
         */
        void delInteraction(int position);

        void showMuseum(boolean isCheck, List<PreTagBean> museumList);
    }
}
