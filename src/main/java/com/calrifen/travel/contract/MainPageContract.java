/*
 * Declares the main page: a View with one callback per page block (user, advert, pre-tags, photos,
 * person lists, follows, recommended searches, second floor, drafts and user tabs) and a Presenter
 * of requests that take few arguments. Most View callbacks take a bean, a list or a flag.
 * attentionTo and attentionSuccess both carry a MainUserAdapter and a position, so an attention
 * request names its adapter row.
 */
package com.calrifen.travel.contract;

import android.util.SparseArray;

import com.calrifen.travel.adapter.MainUserAdapter;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.bean.MainAdvertBean;
import com.calrifen.travel.bean.bean.MainFollowBean;
import com.calrifen.travel.bean.bean.MainPersonBean;
import com.calrifen.travel.bean.bean.MainPhotoBean;
import com.calrifen.travel.bean.bean.MainRemBean;
import com.calrifen.travel.bean.bean.MainTagBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.SecondFloorBean;
import com.calrifen.travel.bean.bean.UserBean;
import com.calrifen.travel.bean.response.CheckBusResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface MainPageContract {
    interface View extends BaseView{

        void showUserMessage(UserBean bean);
        void showAdvert(MainAdvertBean bean);
        void showPreTag(MainTagBean bean);
        void showPreTagPhoto(MainPhotoBean bean);
        void showService(MainPersonBean.PersonBean bean);
        void showOfficial(MainPersonBean.PersonBean bean);
        void showCommon(MainPersonBean.PersonBean bean);
        void showFollow(MainFollowBean bean);
        void showTravelPhoto(MainPhotoBean bean);
        void finishRefresh();
        /**
         * Recommended searches come grouped in a SparseArray keyed by int, and each key holds a
         * list of RemBean.
         */
        void showRemSearch(SparseArray<List<MainRemBean.RemBean>> remArray);
        void showSecondFloor(boolean hasData);
        void attentionSuccess(MainUserAdapter mAdapter, int position);
        void publishPost(boolean isOk, int businessCount, int code);
        /**
         * Takes both the CheckBusResp and a CheckBusBean, in the same way as PersonalMsgContract's
         * View.
         */
        void checkBusSuccess(CheckBusResp resp, CheckBusBean bean);
        void showApply(String url);
        void showDraft(boolean isShow, int count);
        void openSecondFloor(ArrayList<SecondFloorBean> data);
        void showFollowSubTags(ArrayList<PreTagBean> tagBeans);
        /**
         * Each tab comes as one HashMap of String keys to String values.
         */
        void showUserTab(List<HashMap<String, String>> tabList);
    }
    interface Presenter{
        /**
         * is_show_pre_tag asks for the pre-tag block to be shown.
         */
        void getServiceCenter(boolean is_show_pre_tag);
        void checkPublish();
        void getSecondFloor();
        void attentionTo(MainUserAdapter mAdapter, String userId, int position);
        void checkBusStep();
        void getDraftData();
        void getUserInfo(String userId);
        void getFollowSubTags(String tagType);
    }
}
