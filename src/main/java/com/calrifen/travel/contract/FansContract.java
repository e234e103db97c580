package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseLoadView;
import com.calrifen.travel.bean.bean.NoticeUserBean;

import java.util.List;

/*粉丝界面*/
public interface FansContract {
    interface View extends BaseLoadView {
        /**
         * isFirst replaces the list instead of appending a further page.
         */
        void showUserList(List<NoticeUserBean> list, int page, int morePage, boolean isFirst);//1.显示用户列表
        void attentionSuccess(int position);//2.关注成功
        void unAttentionSuccess(int position);//3.取关成功
    }

    interface Presenter {
        void getFans(String userId, String keyWord, int page, int type);//1.获得粉丝列表
        void attentionTo(String userId, int position);//2.关注
        /**
         * position is returned in unAttentionSuccess so the matching row is updated.
         */
        void unAttentionTo(String userId, int position);//3.取关
    }
}
