/*
 * Declares the screen for publishing pro posts: getTags takes an access token and a chat id,
 * publishProPost takes ProAdapterBean items, a PubBean, an isSimpleSave flag and the current
 * AMapLocation, and the View gets tags, a link and the publish button state.
 */
package com.calrifen.travel.contract;

import com.amap.api.location.AMapLocation;
import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ProAdapterBean;
import com.calrifen.travel.bean.bean.PubBean;

import java.util.List;

public interface PublishProContract {
    interface View extends BaseView{
        void showPreTag(List<String> preTag);
        void showHistoryTag(List<String> historyTag);
        void setArtLink(String linkUrl);
        void exitPublish();
        void setPublishBtnEnable(boolean isEnable);
    }

    interface Presenter{
        void getTags(String accessToken, String chatId);
        void checkArtLink();
        void savePreTagLocal(List<String> preTag);
        void publishProPost(List<ProAdapterBean> proAdapterBeanList, PubBean pubBean, boolean isSimpleSave, AMapLocation curLocation);
        /**
         * Returns a String for the given image path straight to the caller.
         */
        String getImageExifLocation(String imagePath);
    }
}
