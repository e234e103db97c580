package com.calrifen.travel.contract;

import android.content.Context;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.ChatCheckBean;

public interface ChatCreateContract {
    /**
     * Applying and compressing report separately, so a cover can be compressed before the apply
     * request is sent.
     */
    interface View extends BaseView {
        void applySuccess();
        void applyFailed();
        void compressSuccess(String path);
        void setChatCheckStatus(ChatCheckBean chat);
        void publishPost(boolean isSendPost,int uploadStatus,int type);
    }


    interface Presenter {
        /**
         * cover is expected to be the path reported through compressSuccess.
         */
        void applyChat(Context context, String chatName, String chatIntro, String cover, boolean isOpen);
        void compressCoverImage(Context context, String path);
        void checkChat();
        void checkPublish();
    }
}
