/*
 * Declares a user search by keyword and a follow action; the position passed to attentionTo is
 * matched by the position that attentionSuccess takes, which identifies the row.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.NoticeUserBean;

import java.util.List;

public interface SearchUserContract {

    interface Presenter {
        void searchUser(String keyword);
        void attentionTo(String admireUserId, int position);

    }

    interface View extends BaseView {
        void showUser(List<NoticeUserBean> data);
        void attentionSuccess(int position);
    }
}
