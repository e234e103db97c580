/*
 * Declares a follow list: the presenter queries by user, keyword, type, page and flag, and the
 * view shows the returned bean.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.FollowBean;

/*关注*/
public interface FollowContract {
    interface View extends BaseView {
        void showClassList(FollowBean bean);
    }

    interface Presenter {
        void getFollow(String userId, String keyWord, String type, int page, int flag);//1.获得关注列表
    }
}
