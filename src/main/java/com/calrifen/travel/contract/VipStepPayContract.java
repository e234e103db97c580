/*
 * Declares the payment step: saving a base record and voucher images per step, reading back a
 * stored pay record, compressing an image, and uploading. uploadStepPay takes two CheckBusBean
 * values, and paySuccess hands one back to the view.
 */
package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.realm.VipStepPayRo;

public interface VipStepPayContract {

    interface Presenter{
        void savePayBase(String step);
        void savePayVoucher(String step,String voucher);
        void uploadStepPay(CheckBusBean checkBusResult, CheckBusBean payBean);

        void getPay(String step);

        void savePayVoucherVip(String step, String voucher_vip);

        void compressImage(String photopath, int sourceSize);
    }

    interface View extends BaseView {
        void paySuccess(CheckBusBean payResp);  //支付成功
        void showPay(VipStepPayRo vipStepPayRo);
        void noPay();

        void compressSuccess(String imgUrl);
    }
}
