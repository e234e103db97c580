package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.NoticeUserBean;

import java.util.ArrayList;

/*关注，粉丝列表*/
public interface FollowListContract {
    interface View extends BaseView {
        void showList(ArrayList<NoticeUserBean> list, int page, int morePage);//1.显示用户列表
        void attentionSuccess(int position);//2.关注用户成功
        void unAttentionSuccess(int position);//3.取关用户成功
        /**
         * loadEmpty and loadMoreEnd separate an empty first page from reaching the last page.
         */
        void loadEmpty();
        void loadMoreEnd();
        void noticeFail(int position);
        /**
         * isFriend is echoed back with position so the row shows the new relation.
         */
        void noticeSuccess(boolean isFriend,int position);
    }

    interface Presenter {
        void getFollow(String userId, String keyWord, String type, int page, int flag);//1.获得用户列表
        void attentionTo(String userId, int position);//2.关注
        void unAttentionTo(String userId,int position);//3.取关
        /**
         * isNoticeFilter is the row's current state; the result is reported through noticeSuccess,
         * with that state flipped, or noticeFail.
         */
        void friendsStatus(String userId,boolean isNoticeFilter,int position);
    }
}
