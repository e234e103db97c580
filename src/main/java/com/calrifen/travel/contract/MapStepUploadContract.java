package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckMapBean;

/**
 * Contract for the map step upload: the top image and the business licence are compressed one
 * at a time, then the map information is saved.
 */
public interface MapStepUploadContract {
    interface View extends BaseView {
        void compressTopImageSuccess(String path);
        void compressLicenseSuccess(String path);
        void saveMapInfoSuccess();
    }

    interface Presenter {
        /**
         * index picks the slot: 1 is the top image, 2 is the business licence.
         */
        void compressImage(String path, int index);
        void saveMapInfo(CheckMapBean bean, String topicImgPath, String introText, String companyName, String companyAddress,
                         String companyTelephone, String companyWX, String licenseImgPath, String licenseId, String contactName,
                         String contactTelephone, String contactAddress, String postId, boolean check);
    }
}
