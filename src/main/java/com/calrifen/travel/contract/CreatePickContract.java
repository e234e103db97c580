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
        void showPost(ArrayList<ReelDetailBean> postList,String coverUrl,String name);//显示已选的帖子列表
        /**
         * Intent values are read by getIntentData and pushed back to the view through this call.
         */
        void setIntentData(String type, String coverUrl, String titleName, String lineId);
        void showErrorView();//显示错误界面
        void close();
        void showProgressBar(boolean isShow);
        void showCompressCover(String path);
    }

    interface Presenter {
        void getIntentData(Intent data);//得到传递过来的值
        void compressCover(Context context, String path);
        /**
         * The selected posts and the cover are sent in one call; the cover is expected to be
         * compressed beforehand through compressCover.
         */
        void createPick(String pickName, List<ReelDetailBean> postList,String pickCover);//1.创建精选圈
        void getPickDetail(String pickId, String cover);
        void deletePick(String pickId);//2.删除精选圈
        void editPick(String pickId,String pickName, List<ReelDetailBean> postList,String pickCover);//修改精选圈
    }
}
