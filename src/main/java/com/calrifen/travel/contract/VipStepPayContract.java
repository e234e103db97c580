package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckBusBean;
import com.calrifen.travel.bean.realm.VipStepPayRo;

/**
 * Contract for the payment step of the VIP application.
 */
public interface VipStepPayContract {

    interface Presenter{
        void savePayBase(String base);
        void savePayVoucher(String url,String tag);
        /**
         * Takes both the VIP level and the payment type.
         */
        void uploadStepPay(CheckBusBean vipBean, CheckBusBean payTypeBean);

        /**
         * Calls noPay if nothing is saved for the user.
         */
        void getPay(String userId);

        void savePayVoucherVip(String tag1, String tag2);

        void compressImage(String tag, int path);
    }

    interface View extends BaseView {
        void paySuccess(CheckBusBean vipBean);  //支付成功
        void showPay(VipStepPayRo vipStepPayRo);
        void noPay();

        void compressSuccess(String s);
    }
}
