/*
 * Asks the server to check an article link for the signed-in user and passes back the "art_link"
 * value from the reply. Only the token and user id are sent, as JSON in the "result" field of a
 * POST tagged with cancelTag, and no link is passed in from the caller.
 */
package com.calrifen.travel.model.common;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.CheckLinkDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:	检查文章链接，返回 art_link
 */

public class CheckLinkModel implements CheckLinkDataSource {
    @Override
    public void checkLink(String cancelTag, final CallBack<String> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("token", VSApplication.getUserToken());
        infoMap.put("user_id", VSApplication.getUserId_2());
        String requestUrl = VSApplication.getBaseUrl() + "Checkartlink";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        // set is used here where AttentionModel uses add; on a freshly created request each name
        // ends up with one value either way.
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(infoMap));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // A missing "art_link" yields an empty string, so a success with no link reaches
                // the caller the same way as a success with an empty link.
                callBack.onSuccess(jsonObject.optString("art_link"));
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }
}
