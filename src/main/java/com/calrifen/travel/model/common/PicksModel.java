/*
 * Reads, creates, edits and deletes picks through server requests and hands the parsed replies to
 * callbacks. Read and delete calls pack token, user id and their own fields into one JSON "result"
 * parameter. Create and edit send each field as a separate parameter and go through the upload
 * path of HttpCallServer, so they can attach an image file. getPicks gets one of two reply shapes
 * depending on whether the user id is "0", and PicksCallBack has slots for both.
 */
package com.calrifen.travel.model.common;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.AdvertBean;
import com.calrifen.travel.bean.PickDetailBean;
import com.calrifen.travel.bean.PickListBean;
import com.calrifen.travel.bean.response.PicksDetailResp;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.http.UploadResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.PicksDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PicksModel implements PicksDataSource {

    @Override
    public void getPicks(String cancelSign, final String userId, final PicksCallBack picksCallBack) {
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> result = new HashMap<>();
        result.put("token", VSApplication.getUserToken());
        result.put("user_id",userId);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "picks", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.set("_method", "PUT");
        request.set("result",  GsonHelper.toJson(result));

        httpCallServer.add(cancelSign,request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // For user id "0" result is an object holding an "index_adverts" and a "picks"
                // array, delivered as the first two arguments with null details; for any other id
                // result is read as an array of PickDetailBean and delivered as the third argument
                // with null adverts and picks. Callers tell the cases apart by which arguments are
                // null.
                if(userId.equals("0")) {
                    JSONObject resultObj = response.optJSONObject("result");
                    if (resultObj != null) {
                        List<AdvertBean> adverts = GsonHelper.toType(resultObj.optString("index_adverts"), new TypeToken<List<AdvertBean>>() {
                        }.getType());
                        List<PickListBean> picks = GsonHelper.toType(resultObj.optString("picks"), new TypeToken<List<PickListBean>>() {
                        }.getType());
                        picksCallBack.onPickSuccess(adverts, picks, null);
                    } else {
                        // Only this branch reports a missing result as a failure, with the reply's
                        // own code and msg; the other branch passes on whatever the parse yields.
                        picksCallBack.onFailure(response.optInt("code"), response.optString("msg"));
                    }
                } else {
                    List<PickDetailBean> pickDetailBeans = GsonHelper.toType(response.optString("result"), new TypeToken<List<PickDetailBean>>(){}.getType());
                    picksCallBack.onPickSuccess(null, null, pickDetailBeans);
                }
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                picksCallBack.onFailure(code, message);
            }
        });
    }

    /**
     * Asks for one line's detail for the user id held by VSApplication and parses the whole reply
     * into PicksDetailResp, which goes to onSuccess with no check of its code or contents.
     */
    @Override
    public void getPicksDetail(String cancelSign, String lineId, final CallBack<PicksDetailResp> callBack){
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> result = new HashMap<>();
        result.put("token",VSApplication.getUserToken());
        result.put("user_id",VSApplication.getUserId_2());
        result.put("line_id",lineId);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "picksdetail", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.set("_method", "PUT");
        request.set("result",  GsonHelper.toJson(result));

        httpCallServer.add(cancelSign,request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                PicksDetailResp picksDetailResp = GsonHelper.toType(response.toString(), PicksDetailResp.class);
                callBack.onSuccess(picksDetailResp);
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * Sends token, user id, title and posts as plain form fields rather than a JSON "result"
     * string, and submits through uploadFile so the request can carry the image. The upload
     * listener's onFailed has no reply object, so only code and message reach the callback.
     */
    @Override
    public void createPick(String cancelSign, String title, String posts, String imagePath, final CallBack<BaseResponse> callBack){
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "pickadd", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("token",VSApplication.getUserToken());
        request.add("user_id",VSApplication.getUserId_2());
        request.add("title",title);
        request.add("posts",posts);
        // A blank imagePath sends no file part. An exception while attaching it is printed and
        // passed to the callback as a failure, and no request goes out.
        if(GeneralUtils.isNotNull(imagePath)) {
            try {
                File file = new File(imagePath);
                request.add("file", new FileBinary(file));
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onFailure(-1, e.toString());
                return;
            }
        }
        // uploadFile takes only a what value, here always 0, the request and the listener;
        // cancelSign reaches this call only through the cancel sign set on the request above.
        httpCallServer.uploadFile(0,request, new UploadResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // The reply is parsed into a raw BaseResponse and passed on without a check of its
                // code, so the caller reads the outcome from the parsed object.
                BaseResponse baseResponse = GsonHelper.toType(response.toString(), BaseResponse.class);
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int what, int code, String message) {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * Deletes one pick by id for the user held by VSApplication; as with createPick, the parsed
     * BaseResponse goes to onSuccess without a check of its code.
     */
    @Override
    public void deletePick(String cancelSign, String pickId, final CallBack<BaseResponse> callBack){
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String,String> result = new HashMap<String, String>();
        result.put("token",VSApplication.getUserToken());
        result.put("user_id",VSApplication.getUserId_2());
        result.put("pick_id",pickId);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "pickdel", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.set("_method", "PUT");
        request.set("result",  GsonHelper.toJson(result));

        httpCallServer.add(cancelSign, request,new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse baseResponse = GsonHelper.toType(response.toString(), BaseResponse.class);
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * Follows the createPick flow with pick_id added: a blank imagePath sends no file, and an
     * error while attaching one reaches the callback as code -1 with the exception text before any
     * request goes out.
     */
    @Override
    public void editPick(String cancelSign, String pickId, String title, String posts, String imagePath, final CallBack<BaseResponse> callBack){
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "pickedit", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("token",VSApplication.getUserToken());
        request.add("user_id",VSApplication.getUserId_2());
        request.add("title",title);
        request.add("posts",posts);
        request.add("pick_id",pickId);
        if(GeneralUtils.isNotNull(imagePath)) {
            try {
                File file = new File(imagePath);
                request.add("file", new FileBinary(file));
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onFailure(-1, e.toString());
                return;
            }
        }

        httpCallServer.uploadFile(0,request, new UploadResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse baseResponse = GsonHelper.toType(response.toString(), BaseResponse.class);
                callBack.onSuccess(baseResponse);
            }

            @Override
            public void onFailed(int what, int code, String message) {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * Serves both getPicks reply shapes: onPickSuccess fills either the advert and pick lists or
     * the detail list and leaves the rest null; onFailure carries a transport code or, for user
     * "0", the reply's own code and msg.
     */
    public interface PicksCallBack {
        void onPickSuccess(List<AdvertBean> adverts, List<PickListBean> picks, List<PickDetailBean> pickDetails);
        void onFailure(int code, String message);
    }
}
