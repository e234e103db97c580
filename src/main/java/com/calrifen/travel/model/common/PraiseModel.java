/*
 * Sends a like ("praise") request and hands the parsed reply to the caller. The parameter object
 * is serialized to JSON in the "result" field and posted to the "praise" endpoint. The request
 * goes through the shared HTTP bridge, and the task tag doubles as its cancel sign. The JSON reply
 * is converted to a PraiseResp for onSuccess, while failures pass only the response code and
 * message to onFailure.
 */
package com.calrifen.travel.model.common;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.PraiseResp;
import com.calrifen.travel.bean.upload.PraiseParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.PraiseDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   :    点赞
 * </pre>
 */
public class PraiseModel implements PraiseDataSource{

    @Override
    public void praise(String taskTag, PraiseParam param, final CallBack<PraiseResp> callBack) {
        HttpCallServer mcallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "praise", RequestMethod.POST);
        request.setCancelSign(taskTag);
        // The request is sent as POST and carries "_method" = "PUT", so the server is expected to
        // treat it as a PUT.
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(param));
        // Queuing under taskTag lets the caller cancel it later with the same tag that was set as
        // cancel sign above.
        mcallServer.add(taskTag, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                PraiseResp mPraiseResp = GsonHelper.toType(response.toString(), PraiseResp.class);
                callBack.onSuccess(mPraiseResp);
            }

            @Override
            public void onFailed(int what, int responseCode, String errMsg, JSONObject response) {
                callBack.onFailure(responseCode,  errMsg);
            }
        });
    }
}
