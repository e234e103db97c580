/*
 * Sends credential changes to LoginServer for the user who is currently logged in. Both methods
 * fill a parameter map with the session token and user id from VSApplication plus their own
 * arguments, and convert it with RetrofitUtil.getParams. They deliver the raw BaseResponse, or the
 * failure code and message, on the Android main thread through CallBack.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.PasswordDataSource;
import com.calrifen.travel.netapi.LoginServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PasswordModel implements PasswordDataSource {

    /**
     * old_password, password and repassword are sent exactly as given. No comparison of password
     * with repassword is made before sending, and the resulting BaseResponse envelope is passed
     * back whole for the caller to inspect.
     */
    @Override
    public Disposable resetPassword(String old_password, String password, String repassword, final CallBack<BaseResponse> callBack) {
        // The token and user id are read from VSApplication at call time, so the request always
        // names whichever session is current when the method runs.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", VSApplication.getUserToken());
        paramMap.put("user_id", VSApplication.getUserId_2());
        paramMap.put("old_password", old_password);
        paramMap.put("password", password);
        paramMap.put("repassword", repassword);
        return RetrofitClient.getInstance().create(LoginServer.class)
                .resetPassword(RetrofitUtil.getParams(paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                                   @Override
                                   public void onSuccess(BaseResponse resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }

    /**
     * Submits a name, account and password under the current session's token and user id. The
     * whole BaseResponse envelope is passed back, and its code is left for the caller.
     */
    @Override
    public Disposable setThirdInfo(String name, String account, String password, final CallBack<BaseResponse> callBack) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", VSApplication.getUserToken());
        paramMap.put("user_id", VSApplication.getUserId_2());
        paramMap.put("name", name);
        paramMap.put("account", account);
        paramMap.put("password", password);
        return RetrofitClient.getInstance().create(LoginServer.class)
                .setThirdInfo(RetrofitUtil.getParams(paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                                   @Override
                                   public void onSuccess(BaseResponse resp) {
                                       callBack.onSuccess(resp);
                                   }

                                   @Override
                                   public void onFailed(int code, String message) {
                                       callBack.onFailure(code, message);
                                   }
                               }
                );
    }
}
