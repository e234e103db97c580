package com.calrifen.travel.contract;

import android.content.Context;
import android.content.Intent;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ReelDetailBean;

import java.util.ArrayList;
import java.util.List;

/*创建精选*/
public interface CreatePickContract {
    interface View extends BaseView {
        void showPost(ArrayList<ReelDetailBean> posts,String name,String cover);//显示已选的帖子列表
        /**
         * Intent values are read by getIntentData and pushed back to the view through this call.
         */
        void setIntentData(String pickId, String pickName, String intro, String cover);
        void showErrorView();//显示错误界面
        void close();
        void showProgressBar(boolean isShow);
        void showCompressCover(String path);
    }

    interface Presenter {
        void getIntentData(Intent intent);//得到传递过来的值
        void compressCover(Context context, String path);
        /**
         * The selected posts and intro are sent in one call; a cover is expected to be compressed
         * beforehand through compressCover.
         */
        void createPick(String pickName, List<ReelDetailBean> postList,String intro);//1.创建精选圈
        void getPickDetail(String userId, String pickId);
        /**
         * Only the user id is passed, so the pick id must already be held by the presenter, for
         * example from getIntentData.
         */
        void deletePick(String userId);//2.删除精选圈
        void editPick(String pickId,String pickName, List<ReelDetailBean> postList,String intro);//修改精选圈
    }
}
