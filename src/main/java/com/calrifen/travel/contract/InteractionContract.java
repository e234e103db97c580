package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;

import java.util.List;

/**
 * Holds the comment list and the reel list of one interaction screen. Each has its own page
 * counter and firstPage flag.
 */
public interface InteractionContract {
    interface View extends BaseLoadView {
        void showScoreView(boolean isShow);
        void publishPost(boolean success, int businessCount, int errorCode);
        /**
         * The position given to praise comes back here, so the View can update that one row.
         */
        void praiseSuccess(int position);
        void showComment(List<CommentBean> dataList, int page, int morePage, boolean firstPage);

        void showReel(List<ReelDetailBean> dataList, int page, int morePage, boolean firstPage);
        void showReelUser(List<UserBaseBean> userList, boolean firstPage);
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
        void praise(String postId, String id, int position);
        void checkPublish();
        void checkScore(String postId);
        void getComment(String postId, int page, int requestType);
        /**
         * Only requestType 1 makes a request; repeatUserList collects the users already shown so none
         * is listed twice.
         */
        void getInteractionData(String postId, int page, int requestType, List<String> repeatUserList);
    }
}
