/*
 * Saves company details and uploads a banner image through UserServer; each request runs on the IO
 * scheduler and each reply goes to a CallBack on the Android main thread. saveCompanyInfo sends a
 * prepared CompanyParam, while saveBanner builds a multipart request of text parts plus one file
 * part.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.BannerResp;
import com.calrifen.travel.bean.upload.CompanyParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.CompanyInfoDataSource;
import com.calrifen.travel.netapi.UserServer;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyInfoModel implements CompanyInfoDataSource {
    /**
     * Uses the raw BaseResponse type, so the result it hands to the caller carries no typed
     * payload.
     */
    @Override
    public Disposable saveCompanyInfo(CompanyParam param, final CallBack<BaseResponse> callBack) {
        return RetrofitClient.getInstance().create(UserServer.class).saveCompanyInfo(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }

    @Override
    public Disposable saveBanner(String filePath, final CallBack<BannerResp> callBack) {
        // The text fields are RequestBody values because a multipart request carries each field as
        // its own part; the _method part carries PUT alongside token and user_id.
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        // The file part is named file and is built from filePath without checking that the file
        // exists.
        MultipartBody.Part part = RetrofitUtil.filesToMultipartBodyParts(new File(filePath), "file");
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map));
        // The observer returned by subscribeWith is what the caller receives to dispose.
        return (Disposable) RetrofitClient.getInstance().create(UserServer.class).saveBanner(map,part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BannerResp>() {
                    @Override
                    public void onSuccess(BannerResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int code,String message) {
                        callBack.onFailure(code,message);
                    }
                });
    }
}
