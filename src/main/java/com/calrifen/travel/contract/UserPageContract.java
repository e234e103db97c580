package com.calrifen.travel.contract;

import android.view.MotionEvent;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.FollowUserBean;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for a user's home page.
 */
public interface UserPageContract {
    interface Presenter {
        void payAttentionTo(String admireUserId);
        /**
         * Screen size is read and saved through the presenter so it lasts between visits.
         */
        int getScreenSize();
        void saveScreenSize(int height);
        void clickHead(String userId);
        /**
         * Returns a new nowY, which the caller keeps for the next move event.
         */
        float slideUpAndDown(MotionEvent event, float nowY, String tag);
        /**
         * Returns whether the user's head image should show the "new" mark.
         */
        boolean showNew(String userId);
        void checkPublish();
        void getUserIndex(String userId);
        void getDraftData();
        void getPick(String userId);

    }

    interface View extends BaseView {
        void showUserMessage(UserBean userBean);
        void showFansHeadImage(List<UserBaseBean> fans);
        void showTopTag(List<PreTagBean> preTag);

        void showMapFlag(ArrayList<String> flagStr, ArrayList<String> areaStr);

        void showDraft(boolean exist, int count);
        void showMapScrollText(ArrayList<FollowUserBean> mapScroolText);

        void payAttentionSuccess();
        /**
         * Shown and hidden tags come together so both lists are set in one call.
         */
        void showPreTag(ArrayList<PreTagBean> tags,ArrayList<PreTagBean> hideTags);
        void showPicks(List<PickBean> picks);

        void publishPost(boolean isSuccess, int businessCount, int code);
    }
}
