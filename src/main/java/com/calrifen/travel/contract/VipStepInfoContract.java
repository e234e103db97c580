/*
 * Declares the company-info step of a VIP application. Each text field and each image is saved per
 * step through its own save call, and stored info or uploads can be read back. Images are
 * compressed first, with one success callback for each image kind. uploadStepInfo then sends every
 * field at once with a CheckBusBean, while the view can show the upload progress.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;

public interface VipStepInfoContract {
    interface Presenter {
        /**
         * index picks which compressXxxSuccess callback gets the result.
         */
        void compressImage(String photopath, int index);

        /**
         * getInfo and getUpload read back what is stored for a step; the view has showInfo and
         * showUpload for a record, and noInfo and noUpload for the case where there is none.
         */
        void getInfo(String step);

        void getUpload(String step);
        void saveInfoComName(String step, String com_name);
        void saveInfoComAddress(String step, String com_address);
        void saveInfoLicenseCode(String step, String bus_license_code);
        void saveInfoMainName(String step, String main_name);
        void saveInfoIdCard(String step, String id_card);
        void saveInfoMainTel(String step, String main_tel);
        void saveInfoMainMobile(String step, String main_mobile);
        void saveInfoEmail(String step, String email);
        void saveInfoHomepage(String step, String homepage);
        void saveInfoBankNo(String step, String bank_no);
        void saveInfoBankName(String step, String bank_name);
        /**
         * saveInfoBase and saveUploadBase take only the step, unlike the single-field save calls
         * above and below them.
         */
        void saveInfoBase(String step);
        void saveUploadBase(String step);
        void saveUploadEnsure(String step,String ensure);
        void saveUploadIdCardBack(String step, String id_card_back);
        void saveUploadIdCardFront(String step, String id_card_front);
        void saveUploadLicense(String step, String bus_license);
        void saveUploadIdCardPerson(String step, String id_card_person);

        /**
         * Takes every text field and the five image values as separate String parameters in this
         * order, so two swapped arguments still compile without error.
         */
        void uploadStepInfo(CheckBusBean checkBusResult, String com_name, String bank_name, String bank_no, String bus_license_code, String main_name, String email, String main_tel, String main_mobile, String homepage, String com_address, String id_card, String id_card_front, String id_card_back, String id_card_person, String bus_license, String ensure);
    }

    interface View extends BaseView {
        void noInfo();
        void showInfo(VipStepInfoRo vipStepInfoRo);

        void noUpload();
        void showUpload(VipStepUploadRo uploadRo);

        void compressLicenseSuccess(String url);

        void compressIdCardPersonSuccess(String url);

        void uploadInfoSuccess();

        //显示上传数据进度
        void showUploadProgress(boolean isShow);

        void compressIdCardFrontSuccess(String path);
        void compressIdCardBackSuccess(String path);
        void compressEnsureSuccess(String path);
    }
}
