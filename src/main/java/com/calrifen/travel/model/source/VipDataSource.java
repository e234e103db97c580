/*
 * Storage for the VIP application form in three record groups (info, upload and pay). Each group
 * has a getter that delivers its record through a CallBack, a base-save call, and setters that
 * each write one field. Every call takes the step string and returns a Disposable, and only the
 * getters take a callback.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepPayRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;

import io.reactivex.disposables.Disposable;

//Vip数据源
public interface VipDataSource {

    /**
     * Every record is keyed by the current user id joined to the step.
     */
    Disposable getInfo(String step, CallBack<VipStepInfoRo> callBack);

    /**
     * Takes only the step, unlike the field setters below, which each add one value.
     */
    Disposable saveInfoBase(String step);

    Disposable saveInfoMainName(String step, String main_name);

    Disposable saveInfoIdCard(String step, String id_card);

    Disposable saveInfoComName(String step, String comName);

    Disposable saveInfoComAddress(String step, String comAddress);

    Disposable saveInfoMainTel(String step, String mainTel);

    Disposable saveInfoMainMobile(String step, String mainMobile);

    Disposable saveInfoEmail(String step, String email);

    Disposable saveInfoHomepage(String step, String homepage);

    Disposable saveInfoLicenseCode(String step, String bus_license_code);

    Disposable saveInfoBankNo(String step, String bank_no);

    Disposable saveInfoBankName(String step, String openBankName);

    Disposable getUpload(String step, CallBack<VipStepUploadRo> callBack);

    /**
     * The saveUpload calls each store one image path for the given step.
     */
    Disposable saveUploadBase(String step);

    Disposable saveUploadLicense(String step, String path);

    Disposable saveUploadEnsure(String step, String path);

    Disposable saveUploadIdCardFront(String step, String path);

    Disposable saveUploadIdCardBack(String step, String path);

    Disposable saveUploadIdCardPerson(String step, String path);

    /**
     * In the pay group, getPay reads a VipStepPayRo, and the two voucher setters each take a
     * payImgUrl.
     */
    Disposable getPay(String step, CallBack<VipStepPayRo> callBack);

    Disposable savePayBase(String step);

    Disposable savePayVoucher(String step, String payImgUrl);

    Disposable savePayVoucherVip(String step, String payImgUrl);
}
