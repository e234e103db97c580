/*
 * Fetches a user's profile and the current user's invite data, each through one POST request that
 * carries its parameters as a JSON "result" field, and turns the reply into a typed BaseResponse
 * handed to a CallBack. getUserInfo accepts a reply only when its result and com_data are present,
 * while getInvite accepts any reply that parses. Transport failures reach onFailure with the code
 * and message from the HTTP layer.
 */
package com.calrifen.travel.model.common;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.ShareBean;
import com.calrifen.travel.bean.UserBean;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.GetUserInfoDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetUserInfoModel implements GetUserInfoDataSource {

    /**
     * The requested user id comes from the caller, while the token is always the one held by
     * VSApplication.
     */
    @Override
    public void getUserInfo(String cancelSign, final String userId, final CallBack<BaseResponse<UserBean>> callBack) {
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> result = new HashMap<>();
        result.put("token", VSApplication.getUserToken());
        result.put("user_id", userId);

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "getuserinfo", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(result));

        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // Empty fields in com_data are filled from the same fields at the top level of the
                // result, so callers can read com_data alone. A reply without result or com_data
                // is reported as a failure.
                BaseResponse<UserBean> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<UserBean>>(){}.getType());
                // Each of the three com_data fields is overwritten only when isNotNull rejects it,
                // so a value the server put in com_data wins; e.g. com_data username "" and
                // top-level userName "sam" leave com_data username as "sam".
                if(baseResponse != null && baseResponse.getResult() != null && baseResponse.getResult().getCom_data() != null) {
                    if(!GeneralUtils.isNotNull(baseResponse.getResult().getCom_data().getUsername())) {
                        baseResponse.getResult().getCom_data().setUsername(baseResponse.getResult().getUserName());
                    }
                    if(!GeneralUtils.isNotNull(baseResponse.getResult().getCom_data().getHeadimg())) {
                        baseResponse.getResult().getCom_data().setHeadimg(baseResponse.getResult().getHeadImg());
                    }
                    if(!GeneralUtils.isNotNull(baseResponse.getResult().getCom_data().getLevelImg())) {
                        baseResponse.getResult().getCom_data().setLevelImg(baseResponse.getResult().getLevelImg());
                    }
                    callBack.onSuccess(baseResponse);
                } else {
                    // A null or incomplete parse result is reported with the reply's own code and msg fields.
                    callBack.onFailure(response.optInt("code"), response.optString("msg"));
                }
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * Sends only the token. Any reply that parses goes to onSuccess without a look at its code or
     * contents; only a null parse result is reported through onFailure, with the reply's code and
     * msg.
     */
    @Override
    public void getInvite(String cancelSign, final CallBack<BaseResponse<ShareBean>> callBack) {
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> result = new HashMap<>();
        result.put("token", VSApplication.getUserToken());

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "invite", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(result));

        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<ShareBean> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<ShareBean>>(){}.getType());
                if(baseResponse != null) {
                    callBack.onSuccess(baseResponse);
                } else {
                    callBack.onFailure(response.optInt("code"), response.optString("msg"));
                }
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                callBack.onFailure(code, message);
            }
        });
    }
}
