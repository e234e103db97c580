package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckMapBean;

/**
 * Contract for the map step payment. The position goes back to the View on success.
 */
public interface MapStepPayContract {
    interface View extends BaseView{
        void pauSuccess(int position);
        void compressSuccess(String imagePath);
    }
    interface Presenter{
        void mapStepPay(CheckMapBean bean,String realName, String idCard, String email, int position);
        /**
         * iPosition is passed in so the caller can match the compressed image to its slot.
         */
        void compressImage(String imagePath,int iPosition);
    }
}
