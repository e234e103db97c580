/*
 * Declares the screen for publishing normal posts: the Presenter loads tags and user info, checks
 * an article link, takes the selected media for markers and publishes photo, VR, video or
 * mixed-media posts. The View gets tag lists, the user, a link, marker options and signals to
 * enable or exit. The publish calls share one parameter shape: title, content, end title and
 * description, tags, media, link, friend and map flags, a PubBean, business and draft flags, an
 * AMapLocation and a PreTagBean.
 */
package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.bean.UserBean;

import java.util.List;

public interface PublishNormalContract {
    interface View extends BaseView{
        void showPreTag(List<String> list);
        void showHistoryTag(List<String> list);
        void showUserMessage(UserBean bean);
        void setArtLink(String linkUrl);
        void emptyTitle();
        void exitPublish();
        void setPublishBtnEnable(boolean isEnable);
        void showMarkers(List<MarkerOptions> markerOptions);
        void delRadioFinish(boolean isSuccess);
        /**
         * The post type and the selection limit come back with the selected media so the View can
         * update its counts.
         */
        void setTypeSelectedCount(List<LocalMedia> selectList, String mPostType, int mMaxSelectedNum);
    }

    interface Presenter{
        void getTags(String userId, String userKey);
        void getUserInfo();
        void checkArtLink();
        /**
         * Keep the parameter order the same as in the other publish calls, since title, content,
         * endTitle and endDesc are all Strings and a swap would still compile.
         */
        void publishPhotoPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                              List<LocalMedia> mediaList, String radioPath, String linkUrl, boolean flagFriend,
                              boolean showMap, PubBean pubBean, boolean business, boolean draft,
                              AMapLocation location, PreTagBean preTagBean);
        /**
         * Same signature as publishPhotoPost, except that the media list is named mList.
         */
        void publishVRPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                           List<LocalMedia> mList, String radioPath, String linkUrl, boolean flagFriend,
                           boolean showMap, PubBean pubBean, boolean business, boolean draft,
                           AMapLocation location, PreTagBean preTagBean);
        /**
         * Video publishing takes one LocalMedia and no radioPath, unlike the other publish calls.
         */
        void publishVideoPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                              LocalMedia videoMedia, String linkUrl, boolean flagFriend, boolean showMap,
                              PubBean pubBean, boolean business, boolean draft, AMapLocation location,
                              PreTagBean preTagBean);
        /**
         * Same parameter list as publishVRPost.
         */
        void publishMediaPost(String title, String content, String endTitle, String endDesc, List<String> tagList,
                              List<LocalMedia> mList, String radioPath, String linkUrl, boolean flagFriend,
                              boolean showMap, PubBean pubBean, boolean business, boolean draft,
                              AMapLocation location, PreTagBean preTagBean);
        void getMarkerOptions(List<LocalMedia> selectList);
        void delRadio(String radioPath);
        void savePreTagLocal(List<String> preTags);
        /**
         * Returns a String type worked out from the selected media and a given type, unlike the
         * void calls around it.
         */
        String getPublishPostType(List<LocalMedia> selectList, String type);
        void initTypeSelectedCount(List<LocalMedia> mediaList);
    }
}
