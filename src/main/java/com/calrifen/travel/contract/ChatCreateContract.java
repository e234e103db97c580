/*
 * Declares the screen and presenter calls for applying to create a chat circle, with cover
 * compression, a check of the circle's status and a check of whether the user may publish.
 */
package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ChatCheckBean;

public interface ChatCreateContract {
    interface View extends BaseView {
        void applySuccess();
        void applyFailed();
        /**
         * path is the compressed cover, in the same String form that applyChat takes as cover.
         */
        void compressSuccess(String path);
        void setChatCheckStatus(ChatCheckBean bean);
        void publishPost(boolean canPublish,int businessCount,int errorCode);
    }


    interface Presenter {
        void applyChat(Context context, String title, String content, String cover, boolean check);
        void compressCoverImage(Context context, String coverImage);
        void checkChat();
        void checkPublish();
    }
}
