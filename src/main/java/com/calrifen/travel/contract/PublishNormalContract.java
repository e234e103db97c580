package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.MarkerOptions;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.LocalMedia;
import com.calrifen.travel.bean.bean.PreTagBean;
import com.calrifen.travel.bean.bean.PubBean;
import com.calrifen.travel.bean.bean.UserBean;

import java.util.List;

/**
 * Normal publish contract. Photo, VR, video and mixed media each have their own publish call, but
 * the parameter order is the same.
 */
public interface PublishNormalContract {
    interface View extends BaseView{
        void showPreTag(List<String> list);
        void showHistoryTag(List<String> list);
        void showUserMessage(UserBean bean);
        void setArtLink(String linkUrl);
        void emptyTitle();
        void exitPublish();
        void setPublishBtnEnable(boolean isEnable);
        void showMarkers(List<MarkerOptions> mMarkerOptionList);
        void delRadioFinish(boolean isSuccess);
        /**
         * iSpeedValue comes back with the selected media and mime type so the View can update its
         * counts.
         */
        void setTypeSelectedCount(List<LocalMedia> selectList, String mimeType, int iSpeedValue);
    }

    interface Presenter{
        void getTags(String userId, String isMore);
        void getUserInfo();
        void checkArtLink();
        void publishPhotoPost(String text, String tag, String articleUrl, String userId, List<String> city,
                              List<LocalMedia> selectList, String activityId, String verify, boolean isVerifyPost,
                              boolean isVerifyRelease, PubBean pubBean, boolean taskFlag, boolean userFlag,
                              AMapLocation location, PreTagBean mPreTagBean);
        void publishVRPost(String text, String tag, String articleUrl, String userId, List<String> city,
                           List<LocalMedia> selectList, String activityId, String verify, boolean isVerifyPost,
                           boolean isVerifyRelease, PubBean pubBean, boolean taskFlag, boolean userFlag,
                           AMapLocation location, PreTagBean mPreTagBean);
        /**
         * Video publishing takes one LocalMedia and no activityId, unlike the other publish calls.
         */
        void publishVideoPost(String text, String tag, String articleUrl, String userId, List<String> city,
                              LocalMedia media, String verify, boolean isVerifyPost, boolean isVerifyRelease,
                              PubBean pubBean, boolean taskFlag, boolean userFlag, AMapLocation location,
                              PreTagBean mPreTagBean);
        void publishMediaPost(String text, String tag, String articleUrl, String userId, List<String> city,
                              List<LocalMedia> selectList, String activityId, String verify, boolean isVerifyPost,
                              boolean isVerifyRelease, PubBean pubBean, boolean taskFlag, boolean userFlag,
                              AMapLocation location, PreTagBean mPreTagBean);
        void getMarkerOptions(List<LocalMedia> selectList);
        void delRadio(String videoPath);
        void savePreTagLocal(List<String> studyTagList);
        /**
         * Chooses the post type from the selected media and the given type. Call it before picking
         * which publish method to use.
         */
        String getPublishPostType(List<LocalMedia> selectList, String type);
        void initTypeSelectedCount(List<LocalMedia> selectList);
    }
}
