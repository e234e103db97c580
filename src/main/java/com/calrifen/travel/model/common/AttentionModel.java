/*
 * Sends follow and unfollow requests for the signed-in user and hands the server's reply to a
 * CallBack. Both methods build the same kind of request. A map of the token, the current user id
 * and the target id is turned into JSON by GsonHelper and sent as a single "result" field. That
 * field goes on a POST to a path under the base URL, tagged with cancelTag both on the request and
 * in the bridge call. On success only the "msg" string reaches the caller, and on failure the code
 * and message are passed through unchanged.
 */
package com.calrifen.travel.model.common;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.AttentionDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:	关注以及取消关注相关
 */

public class AttentionModel implements AttentionDataSource {
    @Override
    public void attentionTo(String cancelTag, String followUserId, final CallBack<String> callBack) {
        final HttpCallServer httpCallServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        // The target goes under "follow_user_id", while unFollowTo uses the key "friend_user_id",
        // so the two maps are not interchangeable.
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("token", VSApplication.getUserToken());
        infoMap.put("user_id", VSApplication.getUserId_2());
        infoMap.put("follow_user_id", followUserId);
        String requestUrl = VSApplication.getBaseUrl() + "follow";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        // The request is created as POST but carries a "_method" field of "PUT" next to the JSON
        // payload, as every HTTP request in these models does.
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(infoMap));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // optString returns an empty string, not null, when "msg" is absent, so onSuccess
                // never receives null here.
                String msg = jsonObject.optString("msg");
                callBack.onSuccess(msg);
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void unAttentionTo(String cancelTag, String friendUserId, final CallBack<String> callBack) {
        final HttpCallServer httpCallServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("token", VSApplication.getUserToken());
        infoMap.put("user_id", VSApplication.getUserId_2());
        infoMap.put("friend_user_id", friendUserId);
        // Only the path ("unfollow") and the target key differ from attentionTo, and success and
        // failure are handled the same way.
        String requestUrl = VSApplication.getBaseUrl() + "unfollow";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(infoMap));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                String msg = jsonObject.optString("msg");
                callBack.onSuccess(msg);
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }
}
