package com.calrifen.travel.contract;

import com.calrifen.travel.base.BaseView;
import com.calrifen.travel.bean.bean.CheckMapBean;

/**
 * Contract for the map step payment. The index goes back to the View on success.
 */
public interface MapStepPayContract {
    interface View extends BaseView{
        void pauSuccess(int payType);
        void compressSuccess(String imagePath);
    }
    interface Presenter{
        void mapStepPay(CheckMapBean bean,String tbOrderId, String orderImgPath, String postId, int index);
        void compressImage(String path,int index);
    }
}
