/*
 * Toggles a post's collected state for the signed-in user and reports it as a
 * BaseResponse<Boolean>. The reply is parsed with Gson, then in some cases its result flag is
 * overwritten by checks on the text of "msg".
 */
package com.calrifen.travel.model.common;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.CollectDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:	收藏功能相关
 */

public class CollectModel implements CollectDataSource {

    @Override
    public void CollectPost(String cancelTag, String postId, final CallBack<BaseResponse<Boolean>> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("token", VSApplication.getUserToken());
        infoMap.put("user_id", VSApplication.getUserId_2());
        infoMap.put("post_id", postId);
        String requestUrl = VSApplication.getBaseUrl() + "collect";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(infoMap));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                BaseResponse<Boolean> baseResponse = (BaseResponse<Boolean>) GsonHelper.toType(jsonObject.toString(),
                        new TypeToken<BaseResponse<Boolean>>() {}.getType());
                if (baseResponse != null) {
                    String msg = jsonObject.optString("msg");
                    // A msg that lacks the first escaped marker and is at most 5 characters sets
                    // true if it holds the second marker; otherwise it keeps the parsed result. A
                    // msg that has the first marker, or is longer than 5 characters, always sets
                    // false. For example, a 6-character msg with neither marker gives false, and
                    // an empty msg (optString's default when absent) keeps the parsed value.
                    if (!msg.contains("\u53d6\u6d88") && msg.length() <= 5) {
                        if (msg.contains("\u6210\u529f")) {
                            //收藏成功
                            baseResponse.setResult(true);
                        }
                    } else {
                        //取消收藏
                        baseResponse.setResult(false);
                    }
                    callBack.onSuccess(baseResponse);
                } else {
                    // A reply that does not parse goes to onFailure with the reply's own code and
                    // msg, and optInt gives 0 when "code" is absent.
                    callBack.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                }
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });

    }
}
