/*
 * Loads featured-page data over HTTP with NoHttp requests queued on the HttpCallServer bridge.
 * Both methods POST to the base URL with a "_method" field of PUT and a "result" field holding
 * JSON-encoded parameters, and tag the request with refNo as cancel sign and queue key.
 * getServiceCenter splits one mixed array into five section beans by each element's "type".
 * getMore parses the reply into BaseResponse<MoreResp>. Each outcome reaches the caller
 * asynchronously through exactly one callback method, success or failure.
 */
package com.calrifen.travel.model;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.EliteBean;
import com.calrifen.travel.bean.bean.ReelDetailBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.response.MoreResp;
import com.calrifen.travel.bean.upload.EliteMoreParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.EliteDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：
 * 【精选】具体数据加载
 */
public class EliteModel implements EliteDataSource {

    /**
     * Receives the five sections parsed from one servicecenterv5 reply in a single call, or one
     * failure with a code and message.
     */
    public interface EliteCallBack {
        void onEliteSuccess(EliteBean<AdvertBean> advertEliteBean, EliteBean<UserBaseBean> serviceEliteBean,
                            EliteBean<UserBaseBean> identEliteBean, EliteBean<UserBaseBean> commonEliteBean,
                            EliteBean<ReelDetailBean> recommendEliteBean);

        void onFailure(int errorCode, String msg);
    }

    /**
     * 【精选】推荐页
     *
     * @param refNo
     */
    @Override
    public void getServiceCenter(String refNo, EliteCallBack eliteCallBack) {
        HttpCallServer httpServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");

        // The token and user id are JSON-encoded into the single result field, not sent as
        // separate request parameters.
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("token", VSApplication.getUserToken());
        httpParams.put("user_id", VSApplication.getUserId_2());
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "servicecenterv5", RequestMethod.POST);
        // refNo serves as both the cancel sign and the queue key, so requests started under one
        // refNo can be cancelled together.
        request.setCancelSign(refNo);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(httpParams));
        httpServer.add(refNo, request, new UnityResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, JSONObject response) {
                JSONArray jsonArray = response.optJSONArray("result");
                // A missing or empty "result" array is reported as a failure using the server's
                // own code and msg.
                if (jsonArray != null && jsonArray.length() > 0) {

                    // Every section starts as an empty bean, so a section missing from the reply
                    // reaches the callback empty rather than null.
                    EliteBean<AdvertBean> advertEliteBean = new EliteBean<>();
                    EliteBean<UserBaseBean> serviceEliteBean = new EliteBean<>();
                    EliteBean<UserBaseBean> identEliteBean = new EliteBean<>();
                    EliteBean<UserBaseBean> commonEliteBean = new EliteBean<>();
                    EliteBean<ReelDetailBean> recommendEliteBean = new EliteBean<>();

                    // Elements that are not JSON objects are skipped, unknown types are ignored,
                    // and a repeated type overwrites the earlier one. For example,
                    // [{type:advert,...},{type:recommend,...}] fills advert and recommend and
                    // leaves service, ident and common empty.
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(index);
                        if (jsonObject != null) {
                            switch (jsonObject.optString("type")) {
                                case "advert":
                                    // The JSONObject is only used to read the type; Gson parses
                                    // the element again from its string form into the typed bean.
                                    advertEliteBean = GsonHelper.toType(jsonArray.optString(index), new TypeToken<EliteBean<AdvertBean>>() {
                                    }.getType());
                                    break;
                                case "service":
                                    serviceEliteBean = GsonHelper.toType(jsonArray.optString(index), new TypeToken<EliteBean<UserBaseBean>>() {
                                    }.getType());
                                    break;
                                case "ident":
                                    identEliteBean = GsonHelper.toType(jsonArray.optString(index), new TypeToken<EliteBean<UserBaseBean>>() {
                                    }.getType());
                                    break;
                                case "common":
                                    commonEliteBean = GsonHelper.toType(jsonArray.optString(index), new TypeToken<EliteBean<UserBaseBean>>() {
                                    }.getType());
                                    break;
                                case "recommend":
                                    recommendEliteBean = GsonHelper.toType(jsonArray.optString(index), new TypeToken<EliteBean<ReelDetailBean>>() {
                                    }.getType());
                                    break;
                            }
                        }
                    }
                    // Called once after the whole array has been scanned, so all five sections
                    // arrive together.
                    eliteCallBack.onEliteSuccess(advertEliteBean, serviceEliteBean, identEliteBean, commonEliteBean, recommendEliteBean);
                } else {
                    // The server's own code and msg fields are used here because the HTTP call
                    // itself succeeded.
                    eliteCallBack.onFailure(response.optInt("code"), response.optString("msg"));
                }
            }

            @Override
            public void onFailed(int what, int errorCode, String errorMsg, JSONObject response) {
                // Failures reported by the listener pass their code and message straight through.
                eliteCallBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 【精选】更多
     *
     * @param refNo
     * @param more
     * @param callBack
     */
    @Override
    public void getMore(String refNo, EliteMoreParam more, CallBack<BaseResponse<MoreResp>> callBack) {
        HttpCallServer httpServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");

        // No token map is built here; the EliteMoreParam object itself is JSON-encoded as the
        // result field.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "getmorecenter", RequestMethod.POST);
        request.setCancelSign(refNo);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(more));
        httpServer.add(refNo, request, new UnityResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<MoreResp> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<MoreResp>>() {
                }.getType());
                // Success needs both a parsed response and a non-null result. Otherwise the
                // failure uses the code and msg read from the raw JSON.
                if (baseResponse != null&&baseResponse.getResult()!=null) {
                    callBack.onSuccess(baseResponse);
                } else {
                    int errorCode = response.optInt("code");
                    String errorMsg = response.optString("msg");
                    callBack.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void onFailed(int what, int errorCode, String errorMsg, JSONObject response) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }
}
