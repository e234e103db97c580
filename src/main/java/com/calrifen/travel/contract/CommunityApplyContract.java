/*
 * Declares the screen for applying to create a circle from a title and content, with the view told
 * of success or failure.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;

public interface CommunityApplyContract {
    interface View extends BaseView {
        void applySuccess();//1.申请成功
        void applyFailed();//2.申请失败
    }
    interface Presenter {
        void applyChat(Context context, String title, String content);//1.申请创建圈子
    }
}
