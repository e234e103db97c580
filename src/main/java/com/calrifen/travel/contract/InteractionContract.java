package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;

import java.util.List;

/**
 * Holds the comment list and the reel list of one interaction screen. Each has its own page
 * counter and isLoadMore flag.
 */
public interface InteractionContract {
    interface View extends BaseLoadView {
        void showScoreView(boolean isRed);
        void publishPost(boolean isRed, int postLevel, int postState);
        /**
         * The position given to praise comes back here, so the View can update that one row.
         */
        void praiseSuccess(int position);
        void showComment(List<CommentBean> list, int count, int page, boolean isLoadMore);

        void showReel(List<ReelDetailBean> list, int userCount, int page, boolean isLoadMore);
        void showReelUser(List<UserBaseBean> list, boolean isLoadMore);
        /**
         * These callbacks are the comment list's load states. Keep them apart from the reel list's
         * load handling.
         */
        void onCommentLoadFirstFail();
        void onCommentLoadMoreComplete();
        void onCommentLoadMoreFail();
        void onCommentLoadMoreEnd();
        void onCommentLoadEmpty();
    }

    interface Presenter {
        /**评论点赞*/
        void praise(String ids, String userId, int position);
        void checkPublish();
        void checkScore(String userId);
        void getComment(String postId, int page, int count);
        /**
         * The times list goes with the page and count to select which batches the reel list loads.
         */
        void getInteractionData(String userId, int page, int count, List<String> times);
    }
}
