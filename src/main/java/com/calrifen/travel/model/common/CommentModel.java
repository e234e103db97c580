/*
 * Loads comments and their replies, checks a post's score status and posts a new comment. Each is
 * one JSON POST tagged with cancelTag, and GsonHelper parses the reply into the bean the caller
 * expects. getComment, getReply and discuss send the given param object as the whole payload,
 * while checkScore builds its own map from the token, the current user id and the post id.
 * Unparsed replies are handled in two ways. getComment and checkScore turn them into onFailure(-1,
 * "Invalid response"), while getReply and discuss pass on whatever the parse returns.
 */
package com.calrifen.travel.model.common;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.CheckScoreBean;
import com.calrifen.travel.bean.CommentReplyBean;
import com.calrifen.travel.bean.response.CommentResp;
import com.calrifen.travel.bean.response.DiscussResp;
import com.calrifen.travel.bean.upload.DiscussParam;
import com.calrifen.travel.bean.upload.GetCommentParam;
import com.calrifen.travel.bean.upload.GetCommentReplyParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.CommentDataSource;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:    评论相关功能主要是评论点赞
 */

public class CommentModel extends PraiseModel implements CommentDataSource {

    @Override
    public void getComment(String cancelTag, GetCommentParam param, final CallBack<BaseResponse<CommentResp>> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        String requestUrl = VSApplication.getBaseUrl() + "getdiscuss";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        // No token or user id is added here, so the server receives exactly what GetCommentParam
        // serializes to.
        request.set("result", GsonHelper.toJson(param));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // The anonymous TypeToken subclass carries the full generic type
                // BaseResponse<CommentResp> to Gson, which a plain class literal cannot express.
                BaseResponse<CommentResp> commentBeanBaseResponse = (BaseResponse<CommentResp>) GsonHelper.toType(jsonObject.toString(),
                        new TypeToken<BaseResponse<CommentResp>>() {}.getType());
                // If parsing gives null, onFailure is called so the caller still hears back.
                if (commentBeanBaseResponse != null) {
                    callBack.onSuccess(commentBeanBaseResponse);
                } else {
                    callBack.onFailure(-1, "Invalid response");
                }
            }

            // Failures from the bridge are forwarded unchanged; parsing happens only in onSucceed.
            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });

    }

    @Override
    public void getReply(String cancelTag, GetCommentReplyParam param, final CallBack<BaseResponse<CommentReplyBean>> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        String requestUrl = VSApplication.getBaseUrl() + "getsubdiscuss";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        // The payload is the GetCommentReplyParam as given, with no token or user id added.
        request.set("result", GsonHelper.toJson(param));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                BaseResponse<CommentReplyBean> response = (BaseResponse<CommentReplyBean>) GsonHelper.toType(jsonObject.toString(),
                        new TypeToken<BaseResponse<CommentReplyBean>>() {}.getType());
                // The parsed response is passed on as toType returns it, so an unparsable reply
                // reaches onSuccess rather than onFailure, unlike in getComment.
                callBack.onSuccess(response);
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }

    /**
     * This is the one method here that builds its own payload, taking the token and user id from
     * VSApplication at call time and adding post_id.
     */
    @Override
    public void checkScore(String cancelTag, String postId, final CallBack<BaseResponse<CheckScoreBean>> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("token", VSApplication.getUserToken());
        infoMap.put("user_id", VSApplication.getUserId_2());
        infoMap.put("post_id", postId);
        String requestUrl = VSApplication.getBaseUrl() + "checkscore";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(infoMap));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                BaseResponse<CheckScoreBean> baseResponse = (BaseResponse<CheckScoreBean>) GsonHelper.toType(jsonObject.toString(),
                        new TypeToken<BaseResponse<CheckScoreBean>>() {}.getType());
                // A null parse is reported through onFailure here as well.
                if (baseResponse != null) {
                    callBack.onSuccess(baseResponse);
                } else {
                    callBack.onFailure(-1, "Invalid response");
                }
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void discuss(String cancelTag, DiscussParam param, final CallBack<DiscussResp> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        String requestUrl = VSApplication.getBaseUrl() + "discuss";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        // Everything the server receives for a new comment comes from the caller's DiscussParam.
        request.set("result", GsonHelper.toJson(param));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // A plain class is enough because DiscussResp is not generic, and the result is
                // handed on as toType returns it, as in getReply.
                DiscussResp discussResp = GsonHelper.toType(jsonObject.toString(), DiscussResp.class);
                callBack.onSuccess(discussResp);
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });

    }
}
