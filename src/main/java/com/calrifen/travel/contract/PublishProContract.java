package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ProAdapterBean;
import com.calrifen.travel.bean.bean.PubBean;

import java.util.List;

/**
 * Pro publish uses ProAdapterBean images in place of LocalMedia.
 */
public interface PublishProContract {
    interface View extends BaseView{
        void showPreTag(List<String> list);
        void showHistoryTag(List<String> list);
        void setArtLink(String linkUrl);
        void exitPublish();
        void setPublishBtnEnable(boolean isEnable);
    }

    interface Presenter{
        void getTags(String userId, String isMore);
        void checkArtLink();
        void savePreTagLocal(List<String> studyTagList);
        void publishProPost(List<ProAdapterBean> alImage, PubBean pubBean, boolean taskFlag, AMapLocation location);
        /**
         * Returns the location read from the image's EXIF data as a string.
         */
        String getImageExifLocation(String imagePath);
    }
}
