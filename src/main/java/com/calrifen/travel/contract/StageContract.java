/*
 * Contract for the explore stage page. The Presenter loads the logged-in user and the stage data,
 * and the View shows the stage result and receives a user with an area string.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.StageResultBean;
import com.calrifen.travel.bean.bean.UserBaseBean;

/**
 * 描述：
 * 【发现】 探索页面
 */
public interface StageContract {

    interface Presenter {

        void getLoginUserMsg();

        void getStageData();
    }

    interface View extends BaseView {

        void showStage(StageResultBean beans);

        void lightLoginUser(UserBaseBean user, String area);
    }
}
