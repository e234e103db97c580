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
        void saveScreenSize(int screenSize);
        void clickHead(String text);
        /**
         * Returns a new lastY, which the caller keeps for the next move event.
         */
        float slideUpAndDown(MotionEvent event, float lastY, String type);
        /**
         * Returns whether the named anchor should show the "new" mark.
         */
        boolean showNew(String anchorName);
        void checkPublish();
        void getUserIndex(String userId);
        void getDraftData();
        void getPick(String userId);

    }

    interface View extends BaseView {
        void showUserMessage(UserBean dataBean);
        void showFansHeadImage(List<UserBaseBean> beingSeenList);
        void showTopTag(List<PreTagBean> topPostList);

        /**
         * placeNo and flagUrl are parallel lists, matched by index.
         */
        void showMapFlag(ArrayList<String> placeNo, ArrayList<String> flagUrl);

        void showDraft(boolean isMustPublish, int draftCount);
        void showMapScrollText(ArrayList<FollowUserBean> seenAdBeanList);

        void payAttentionSuccess();
        /**
         * All tags and hot tags come together so both lists are set in one call.
         */
        void showPreTag(ArrayList<PreTagBean> allTagList,ArrayList<PreTagBean> hotTagList);
        void showPicks(List<PickBean> pickBeanList);

        void publishPost(boolean isCanPublish, int count, int type);
    }
}
