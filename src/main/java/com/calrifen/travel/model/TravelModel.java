/*
 * Sends travel requests to the server through the TravelServer Retrofit interface and reports each
 * outcome through a CallBack. Every method runs the network call on the io scheduler and delivers
 * the result on the Android main thread. Each one returns the Disposable so the caller can cancel
 * the request. The five query methods turn their parameter object into a request map with
 * RetrofitUtil.getParams and unwrap the BaseResponse, treating a missing result as a failure.
 * publishTravel builds a multipart form by hand, may attach one local file, and passes the whole
 * response back.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseParam;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MoreScrollBean;
import com.calrifen.travel.bean.bean.TravelOrderBean;
import com.calrifen.travel.bean.response.TravelCheckResp;
import com.calrifen.travel.bean.response.TravelLineResp;
import com.calrifen.travel.bean.response.TravelPostResp;
import com.calrifen.travel.bean.upload.TravelCheckParam;
import com.calrifen.travel.bean.upload.TravelLineMoreParam;
import com.calrifen.travel.bean.upload.TravelLineParam;
import com.calrifen.travel.bean.upload.TravelPostParam;
import com.calrifen.travel.bean.upload.TravelPublishParam;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.TravelDataSource;
import com.calrifen.travel.netapi.TravelServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.PictureMimeType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TravelModel implements TravelDataSource {

    /**
     * Fetches travel lines and calls the callback with either the unwrapped result or a failure
     * code and message.
     */
    @Override
    public Disposable getTravelLine(TravelLineParam param, final CallBack<TravelLineResp> callBack) {
        return RetrofitClient.getInstance().create(TravelServer.class).getTravelLine(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<TravelLineResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<TravelLineResp> followResp) {
                        // A response that parsed but carries no result is reported as a failure
                        // with the server's own code and msg. So this method never calls onSuccess
                        // with null.
                        if (followResp.getResult() != null) {
                            callBack.onSuccess(followResp.getResult());
                        } else {
                            callBack.onFailure(followResp.getCode(), followResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Errors reported by RetrofitObserver as a code and message are forwarded
                        // unchanged.
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Same flow as getTravelLine, for the paged "more" list, which comes back as a MoreScrollBean.
     */
    @Override
    public Disposable getMoreTravelLine(TravelLineMoreParam param, final CallBack<MoreScrollBean> callBack) {
        return RetrofitClient.getInstance().create(TravelServer.class).getMoreTravelLine(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<MoreScrollBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<MoreScrollBean> followResp) {
                        if (followResp.getResult() != null) {
                            callBack.onSuccess(followResp.getResult());
                        } else {
                            callBack.onFailure(followResp.getCode(), followResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Loads the order list. A null list is treated as a failure, while an empty list still goes to
     * onSuccess.
     */
    @Override
    public Disposable getOrderList(BaseParam param, CallBack<List<TravelOrderBean>> callBack) {
        return RetrofitClient.getInstance().create(TravelServer.class).getOrderList(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<List<TravelOrderBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<TravelOrderBean>> followResp) {
                        if (followResp.getResult() != null) {
                            callBack.onSuccess(followResp.getResult());
                        } else {
                            callBack.onFailure(followResp.getCode(), followResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Asks the server whether publishing is allowed for the given param. The check result is
     * unwrapped by the same null-result rule as the other queries.
     */
    @Override
    public Disposable checkTravelPublish(TravelCheckParam param, final CallBack<TravelCheckResp> callBack) {
        return RetrofitClient.getInstance().create(TravelServer.class).checkTravelPublish(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<TravelCheckResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<TravelCheckResp> followResp) {
                        if (followResp.getResult() != null) {
                            callBack.onSuccess(followResp.getResult());
                        } else {
                            callBack.onFailure(followResp.getCode(), followResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * Fetches post data, where a null result again becomes onFailure with the response's code and
     * msg.
     */
    @Override
    public Disposable getTravelPost(TravelPostParam param, final CallBack<TravelPostResp> callBack) {
        return RetrofitClient.getInstance().create(TravelServer.class).getTravelPost(RetrofitUtil.getParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse<TravelPostResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<TravelPostResp> followResp) {
                        if (followResp.getResult() != null) {
                            callBack.onSuccess(followResp.getResult());
                        } else {
                            callBack.onFailure(followResp.getCode(), followResp.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });
    }

    /**
     * The form is built field by field as RequestBody parts, because it travels in one multipart
     * request together with an optional file part.
     */
    @Override
    public Disposable publishTravel(TravelPublishParam param, final CallBack<BaseResponse> callBack) {
        Map<String, RequestBody> map = new HashMap<>();
        // _method set to PUT is only a form field. The HTTP verb itself is whatever
        // TravelServer.publishTravel declares.
        map.put("_method", RetrofitUtil.convertToRequestBody("PUT"));
        // token and user_id come from the application-wide login state, not from param.
        map.put("token", RetrofitUtil.convertToRequestBody(VSApplication.getUserToken()));
        map.put("user_id", RetrofitUtil.convertToRequestBody(VSApplication.getUserId_2()));
        map.put("post_id", RetrofitUtil.convertToRequestBody(param.getPost_id()));
        map.put("cid", RetrofitUtil.convertToRequestBody(param.getCid()));
        map.put("tp_id", RetrofitUtil.convertToRequestBody(param.getTp_id()));
        map.put("startdate", RetrofitUtil.convertToRequestBody(param.getStartdate()));
        map.put("enddate", RetrofitUtil.convertToRequestBody(param.getEnddate()));
        map.put("no", RetrofitUtil.convertToRequestBody(param.getNo()));
        map.put("scope_type", RetrofitUtil.convertToRequestBody(param.getScope_type()));
        map.put("scope_id", RetrofitUtil.convertToRequestBody(param.getScope_id()));
        // Stays null when param has no file or its file path starts with http, so only local paths
        // are uploaded as the "file" part. For example, a local storage path is attached, while a
        // path starting with http is not.
        MultipartBody.Part filess = null;
        if (GeneralUtils.isNotNull(param.getFile())) {
            if (!PictureMimeType.isHttp(param.getFile())) {
                File file = new File(param.getFile());
                filess = RetrofitUtil.filesToMultipartBodyParts(file,"file");
            }
        }
        // Only the form's key names are logged, not the values, so the token is not written to the
        // log.
        LogUtils.show("RetrofitClient", GsonHelper.toJson(map.keySet()));
        return RetrofitClient.getInstance().create(TravelServer.class).publishTravel(map, filess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The whole BaseResponse is passed on without checking its result, so the
                        // caller must inspect its code and msg.
                        callBack.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        callBack.onFailure(code, message);
                    }
                });

    }
}
