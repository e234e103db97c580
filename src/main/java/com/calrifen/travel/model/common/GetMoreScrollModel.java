/*
 * Fetches the data of the "getmorescrollv5" endpoint. The given parameter object is sent as JSON
 * in a "result" field of a POST marked with "_method" PUT, and the reply is parsed into a
 * BaseResponse of MoreScrollBean. The class holds no fields, so no state is shared between calls.
 */
package com.calrifen.travel.model.common;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.MoreScrollBean;
import com.calrifen.travel.bean.upload.GetMoreScrollParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.GetMoreScrollDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

public class GetMoreScrollModel implements GetMoreScrollDataSource {

    /**
     * A body that cannot be parsed is reported with its own code and msg (0 and an empty string
     * when absent); a transport failure passes the network code and message on.
     */
    @Override
    public void getMoreScroll(String cancelSign, GetMoreScrollParam morescrollParam, final CallBack<BaseResponse<MoreScrollBean>> callBack) {
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "getmorescrollv5", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        // NoHttp's set replaces any earlier value for the key, whereas add appends another; on
        // this fresh request each key ends up with one value either way.
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(morescrollParam));
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<MoreScrollBean> baseResponse =
                        GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<MoreScrollBean>>() {}.getType() );
                if (baseResponse != null){
                    callBack.onSuccess(baseResponse);
                } else {
                    callBack.onFailure(response.optInt("code"),
                            response.optString("msg"));
                }
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                callBack.onFailure(code, message);
            }
        });
    }

}
