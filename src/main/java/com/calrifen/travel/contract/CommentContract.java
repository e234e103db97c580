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
         * page and morePage are the cursors for the next load; onRefresh replaces the list instead of
         * appending.
         */
        void showComment(List<CommentBean> commentList,int page,int morePage,boolean onRefresh);//1.显示评论
        void praiseSuccess(int position);//2.点赞成功
        void showScoreView(boolean isHaveScore);//3.显示给帖子评分按钮
    }

    interface CommentPresenter {
        void getComment(String post_id, int currentPage, int loadType);//1.获得评论
        void praise(String post_id, String discuss_id, int position);//2.点赞
        /**
         * The result reaches the view as showScoreView.
         */
        void checkScore(String post_id);//3.获得给帖子评分按钮状态
    }

    interface ReplyView extends BaseLoadView {
        /**
         * Same paging as showComment.
         */
        void showReply(List<ReplyBean> replyBeanList,int page,int morePage,boolean onRefresh);//1.显示回复列表
        void praiseSuccess(int position);//2.点赞成功
    }

    interface ReplyPresenter {
        void getReplyComment(String post_id, String supper_id, int currentPage, int loadType);//1.获得回复评论列表
        void praise(String post_id, String discuss_id, int position);//2.点赞
    }

    interface InputView extends BaseView {
        void showScoreView(boolean show, String error);//1.显示给帖子评分按钮
        void discussSuccess(CommentBean commentBean);//2.评论成功
    }

    interface InputPresenter {
        void checkScore(String postId);//1.获得给帖子评分按钮状态
        void discuss(String postId, String parentId, String content, String score, String deviceId);//2.发表评论
    }
}
