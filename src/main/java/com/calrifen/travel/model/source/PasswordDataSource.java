package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;

import io.reactivex.disposables.Disposable;

//密码数据源
public interface PasswordDataSource {
    /**
     * Phone, code and password are passed as separate strings, in that order.
     */
    Disposable resetPassword(String phone,String code,String password, CallBack<BaseResponse> callBack);

    /**
     * Same argument order as resetPassword; keep the two in step.
     */
    Disposable setThirdInfo(String phone, String code, String password, CallBack<BaseResponse> callBack);
}
