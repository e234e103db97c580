package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;

/**
 * Contract for the info and upload steps of the VIP application.
 */
public interface VipStepInfoContract {
    interface Presenter {
        /**
         * type picks which compressXxxSuccess callback gets the result.
         */
        void compressImage(String path, int type);

        /**
         * Loads the saved info; noInfo is called if there is none.
         */
        void getInfo(String userId);

        void getUpload(String userId);
        /**
         * Each saveInfo method stores one field as the user types, so the form can be restored.
         */
        void saveInfoComName(String tag, String content);
        void saveInfoComAddress(String tag, String content);
        void saveInfoLicenseCode(String tag, String content);
        void saveInfoMainName(String tag, String content);
        void saveInfoIdCard(String tag, String content);
        void saveInfoMainTel(String tag, String content);
        void saveInfoMainMobile(String tag, String content);
        void saveInfoEmail(String tag, String content);
        void saveInfoHomepage(String tag, String content);
        void saveInfoBankNo(String tag, String content);
        void saveInfoBankName(String tag, String content);
        /**
         * Stores the base record for the info step.
         */
        void saveInfoBase(String base);
        void saveUploadBase(String base);
        /**
         * The saveUpload methods store one document image each for the upload step.
         */
        void saveUploadEnsure(String tag,String content);
        void saveUploadIdCardBack(String tag, String content);
        void saveUploadIdCardFront(String tag, String content);
        void saveUploadLicense(String tag, String content);
        void saveUploadIdCardPerson(String tag, String content);

        /**
         * Sends the whole info step at once; showUploadProgress brackets the request.
         */
        void uploadStepInfo(CheckBusBean clickBean, String name, String caption, String description, String address1, String address2, String businessLicenseNumber, String personCard, String phone, String landlinePhone, String email, String website, String bankNumber, String bankName, String bankId, String base, String travelType);
    }

    interface View extends BaseView {
        void noInfo();
        void showInfo(VipStepInfoRo vipStepInfoRo);

        void noUpload();
        void showUpload(VipStepUploadRo uploadRo);

        /**
         * One callback per document, so the result goes to the right image slot.
         */
        void compressLicenseSuccess(String url);

        void compressIdCardPersonSuccess(String url);

        void uploadInfoSuccess();

        //显示上传数据进度
        void showUploadProgress(boolean isShow);

        void compressIdCardFrontSuccess(String str);
        void compressIdCardBackSuccess(String str);
        void compressEnsureSuccess(String str);
    }
}
