/*
 * Two credential updates that answer with a bare BaseResponse through the callback and return a
 * Disposable.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;

import io.reactivex.disposables.Disposable;

//密码数据源
public interface PasswordDataSource {
    /**
     * Takes the new password twice, as password and repassword.
     */
    Disposable resetPassword(String old_password,String password,String repassword, CallBack<BaseResponse> callBack);

    Disposable setThirdInfo(String name, String account, String password, CallBack<BaseResponse> callBack);
}
