/*
 * Sends the pick requests (list, detail, create, delete and edit) through PickServer and reports
 * each outcome to a CallBack. Every method follows one path: it builds the parameters, gets a
 * PickServer from RetrofitClient.getInstance(), subscribes on the RxJava io scheduler and observes
 * on the Android main thread. It then returns the RetrofitObserver from subscribeWith as the
 * Disposable the caller keeps to stop delivery. The map-based methods read the token and user id
 * from VSApplication at call time. Create and edit build multipart fields with an optional file
 * part, and they log those fields without the token.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.PickBean;
import com.calrifen.travel.bean.response.PickResp;
import com.calrifen.travel.bean.response.PicksDetailResp;
import com.calrifen.travel.bean.upload.PicksParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.PicksDataSource;
import com.calrifen.travel.netapi.PickServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PicksModel implements PicksDataSource {
    @Override
    public Disposable getPicks(PicksParam param, CallBack<PickResp> callBack) {
        // The PicksParam goes through RetrofitUtil.getParams as given, and nothing is added here,
        // so any token or user id must already be set on it.
        return RetrofitClient.getInstance().create(PickServer.class)
                .getPicks(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<PickResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<PickResp> response) {
                        // A response whose result is null counts as a failure and is reported with
                        // the server's own code and message, so onSuccess only ever gets a
                        // non-null PickResp.
                        if(response.getResult() != null)
                            callBack.onSuccess(response.getResult());
                        else
                            callBack.onFailure(response.getCode(), response.getMsg());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable getPicksDetail(String id, CallBack<PicksDetailResp> callBack) {
        // The detail lookup is keyed by line_id, which is filled from the id argument and sent
        // with the token and user id read now.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());
        params.put("user_id", VSApplication.getUserId_2());
        params.put("line_id", id);
        return RetrofitClient.getInstance().create(PickServer.class)
                .getPicksDetail(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<PicksDetailResp>() {
                    // PicksDetailResp is observed directly rather than inside a BaseResponse, so
                    // there is no result check and the response reaches onSuccess as it arrives.
                    @Override
                    public void onSuccess(PicksDetailResp resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable createPick(String title, String posts, String path, CallBack<BaseResponse<PickBean>> callBack) {
        // Each form field is wrapped as a RequestBody so that it can travel in one multipart
        // request with the optional file part, and _method is sent as an ordinary field holding
        // PUT.
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        params.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        params.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        params.put("title", RetrofitUtil.convertToRequestBody(title));
        params.put("posts", RetrofitUtil.convertToRequestBody(posts));

        MultipartBody.Part body = null;
        // When GeneralUtils.isNotNull rejects the path, body stays null and createPick is called
        // with a null part, so the request carries the text fields alone.
        if(GeneralUtils.isNotNull(path))
            body = RetrofitUtil.filesToMultipartBodyParts(new File(path), "file");

        // the token is kept out of the log
        HashMap<String, RequestBody> logParams = new HashMap<>(params);
        // The token is removed from the copy, not from params, so the request still carries it.
        // The user id, title and posts are still logged.
        logParams.remove("token");
        LogUtils.show("RetrofitClient", GsonHelper.toJson(logParams));

        return RetrofitClient.getInstance().create(PickServer.class)
                .createPick(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<PickBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PickBean> resp) {
                        // Unlike getPicks, the whole BaseResponse is passed on, so the callback
                        // has to check the result itself.
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable deletePick(String id, CallBack<BaseResponse> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", VSApplication.getUserToken());
        params.put("user_id", VSApplication.getUserId_2());
        // The pick to delete is named by pick_id, and the raw BaseResponse goes to the callback
        // with no check on its result.
        params.put("pick_id", id);
        return RetrofitClient.getInstance().create(PickServer.class)
                .deletePick(RetrofitUtil.getParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }

    @Override
    public Disposable editPick(String id, String title, String posts, String path, CallBack<BaseResponse<PickBean>> callBack) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        params.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        params.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        params.put("title", RetrofitUtil.convertToRequestBody(title));
        params.put("posts", RetrofitUtil.convertToRequestBody(posts));
        // The map matches createPick's, with pick_id added to name the pick to change. A rejected
        // path again leaves the file part null, so the edit sends text fields only.
        params.put("pick_id", RetrofitUtil.convertToRequestBody(id));

        MultipartBody.Part body = null;
        if(GeneralUtils.isNotNull(path))
            body = RetrofitUtil.filesToMultipartBodyParts(new File(path), "file");

        // the token is kept out of the log
        HashMap<String, RequestBody> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtils.show("RetrofitClient", GsonHelper.toJson(logParams));

        return RetrofitClient.getInstance().create(PickServer.class)
                .editPick(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<PickBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PickBean> resp) {
                        callBack.onSuccess(resp);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        callBack.onFailure(errorCode,errorMsg);
                    }
                });
    }
}
