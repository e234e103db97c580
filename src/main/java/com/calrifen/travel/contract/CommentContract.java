package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CommentBean;
import com.calrifen.travel.bean.bean.ReplyBean;

import java.util.List;

/*评论界面*/
public interface CommentContract {
    interface CommentView extends BaseLoadView {
        /**
         * status and errMsgId are passed back unchanged from getComment so the view can pick its
         * load state and message.
         */
        void showComment(List<CommentBean> comments,int status,int errMsgId,boolean isSetAdapter);//1.显示评论
        void praiseSuccess(int position);//2.点赞成功
        void showScoreView(boolean isStatus);//3.显示给帖子评分按钮
    }

    interface CommentPresenter {
        void getComment(String postId, int status, int errMsgId);//1.获得评论
        void praise(String commentId, String userId, int position);//2.点赞
        /**
         * The result reaches the view as showScoreView.
         */
        void checkScore(String userId);//3.获得给帖子评分按钮状态
    }

    interface ReplyView extends BaseLoadView {
        /**
         * Same status and errMsgId round trip as for comments.
         */
        void showReply(List<ReplyBean> list,int status,int errMsgId,boolean isSetAdapter);//1.显示回复列表
        void praiseSuccess(int position);//2.点赞成功
    }

    interface ReplyPresenter {
        void getReplyComment(String userId, String commentId, int status, int errMsgId);//1.获得回复评论列表
        void praise(String commentId, String userId, int position);//2.点赞
    }

    interface InputView extends BaseView {
        /**
         * score is the score the server reports for the post, passed along with the state.
         */
        void showScoreView(boolean isStatus, String score);//1.显示给帖子评分按钮
        void discussSuccess(CommentBean commentBean);//2.评论成功
    }

    interface InputPresenter {
        void checkScore(String postId);//1.获得给帖子评分按钮状态
        void discuss(String postId, String parentId, String content, String score, String deviceId);//2.发表评论
    }
}
