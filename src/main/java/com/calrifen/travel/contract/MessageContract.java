/*
 * Declares a message count fetch: getMessageCount takes no arguments, and showMessageCount
 * receives a MsgCountBean.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.MsgCountBean;

public interface MessageContract {
    interface View extends BaseView {
        void showMessageCount(MsgCountBean bean);
    }

    interface Presenter {
        void getMessageCount();
    }
}
