/*
 * Fetches city-explore data from three endpoints: the area list, one area's sub-cities, and an
 * area keyword search. Each method builds a map with the user token and id plus its own fields,
 * and JSON-encodes it into the result field of a POST carrying "_method" PUT. It then queues the
 * request on the HTTP bridge under refNo, which is also its cancel sign, and parses the reply into
 * a typed BaseResponse for the callback.
 */
package com.calrifen.travel.model;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.AreaBean;
import com.calrifen.travel.bean.GetAreaBean;
import com.calrifen.travel.bean.GetBusinessCityBean;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.ExploreCityDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：
 * 【发现】城市
 */
public class ExploreCityModel implements ExploreCityDataSource {

    /**
     * Loads the top-level area list from businessarea; only the token and user id are sent.
     */
    @Override
    public void getArea(String refNo, CallBack<BaseResponse<List<GetAreaBean>>> callBack) {
        HttpCallServer httpServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");

        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("token", VSApplication.getUserToken());
        httpParams.put("user_id", VSApplication.getUserId_2());

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "businessarea", RequestMethod.POST);
        request.setCancelSign(refNo);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(httpParams));
        httpServer.add(refNo, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<List<GetAreaBean>> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<List<GetAreaBean>>>() {
                }.getType());

                // Whatever Gson parses from the reply goes to onSuccess with no check on its code
                // or result, so any such check is left to the callback.
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int what, int errorCode, String errorMsg, JSONObject response) {
                // Only failures reported by the listener reach onFailure.
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Loads the cities under one area. type and p_id are added to the token and user id, and the
     * reply holds a single GetBusinessCityBean rather than a list.
     */
    @Override
    public void getCity(String refNo, String type, String p_id, CallBack<BaseResponse<GetBusinessCityBean>> callBack) {
        HttpCallServer httpServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");

        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("token", VSApplication.getUserToken());
        httpParams.put("user_id", VSApplication.getUserId_2());
        httpParams.put("type", type);
        httpParams.put("p_id", p_id);

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "businesssubarea", RequestMethod.POST);
        request.setCancelSign(refNo);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(httpParams));
        // Queued under refNo, so cancelling that sign also stops this request along with the
        // others started with it.
        httpServer.add(refNo, request, new UnityResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<GetBusinessCityBean> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<GetBusinessCityBean>>() {
                }.getType());

                // As in getArea, the parsed response is handed on without checking its code or
                // result.
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int what, int errorCode, String errorMsg, JSONObject response) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Searches areas by key within the given type through businesssearcharea, and the reply holds
     * a list of AreaBean.
     */
    @Override
    public void searchArea(String refNo, String type, String key, CallBack<BaseResponse<List<AreaBean>>> callBack) {
        HttpCallServer httpServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");

        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("token", VSApplication.getUserToken());
        httpParams.put("user_id", VSApplication.getUserId_2());
        httpParams.put("type", type);
        httpParams.put("key", key);

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "businesssearcharea", RequestMethod.POST);
        request.setCancelSign(refNo);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(httpParams));
        httpServer.add(refNo, request, new UnityResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<List<AreaBean>> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<List<AreaBean>>>() {
                }.getType());

                // The same hand-off applies here: an empty result list still goes to onSuccess.
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int what, int errorCode, String errorMsg, JSONObject response) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }
}
