package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.FollowBean;

/*关注*/
public interface FollowContract {
    interface View extends BaseView {
        void showClassList(FollowBean follow);
    }

    interface Presenter {
        void getFollow(String userId, String type, String tagId, int startPosition, int loadStatus);//1.获得关注列表
    }
}
