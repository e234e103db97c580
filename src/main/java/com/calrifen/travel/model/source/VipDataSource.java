package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.VipStepInfoRo;
import com.calrifen.travel.bean.realm.VipStepPayRo;
import com.calrifen.travel.bean.realm.VipStepUploadRo;

import io.reactivex.disposables.Disposable;

//Vip数据源
public interface VipDataSource {

    /**
     * Step records are keyed by the mac string; the pay methods are keyed by vipId instead.
     */
    Disposable getInfo(String mac, CallBack<VipStepInfoRo> callBack);

    /**
     * Each saveInfo call writes one field and takes no callback, so callers get no result back.
     */
    Disposable saveInfoBase(String mac);

    Disposable saveInfoMainName(String mac, String savePath);

    Disposable saveInfoIdCard(String mac, String savePath);

    Disposable saveInfoComName(String mac, String comName);

    Disposable saveInfoComAddress(String mac, String comAddress);

    Disposable saveInfoMainTel(String mac, String mainTel);

    Disposable saveInfoMainMobile(String mac, String mainMobile);

    Disposable saveInfoEmail(String mac, String email);

    Disposable saveInfoHomepage(String mac, String homepage);

    Disposable saveInfoLicenseCode(String mac, String comLicence);

    /**
     * The parameter named openAccountPath is stored by the method named for the bank number.
     */
    Disposable saveInfoBankNo(String mac, String openAccountPath);

    Disposable saveInfoBankName(String mac, String openBankName);

    /**
     * Reads the upload step record for this mac.
     */
    Disposable getUpload(String mac, CallBack<VipStepUploadRo> callBack);

    /**
     * The saveUpload calls each store one image path for the given mac.
     */
    Disposable saveUploadBase(String mac);

    Disposable saveUploadLicense(String mac, String path);

    Disposable saveUploadEnsure(String mac, String path);

    Disposable saveUploadIdCardFront(String mac, String path);

    Disposable saveUploadIdCardBack(String mac, String path);

    Disposable saveUploadIdCardPerson(String mac, String path);

    /**
     * Reads the pay step record for this mac.
     */
    Disposable getPay(String mac, CallBack<VipStepPayRo> callBack);

    /**
     * The pay calls are keyed by vipId, not mac.
     */
    Disposable savePayBase(String vipId);

    Disposable savePayVoucher(String vipId, String payImgUrl);

    /**
     * Same signature as savePayVoucher, so the two are told apart only by name.
     */
    Disposable savePayVoucherVip(String vipId, String payImgUrl);
}
