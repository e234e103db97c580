/*
 * Serves the message screens through server calls and a local Realm cache. The server calls cover
 * the unread count, the message list, marking a type as viewed, deleting and sending. Each one
 * posts its parameters as JSON in a "result" field with "_method" PUT and parses the body into a
 * BaseResponse; when parsing fails, it reports the body's own code and msg as a failure. The cache
 * is filtered by current user and message type. getMessageDB reads it once, saveMessageDB adds
 * server messages whose ids the caller's local list lacks, and delMessage removes rows locally
 * while also asking the server to delete them.
 */
package com.calrifen.travel.model.common;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.MsgCountBean;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.bean.upload.MsgListParam;
import com.calrifen.travel.bean.upload.MsgSendParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.GetMessageDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 消息模块model
 */
public class GetMessageModel implements GetMessageDataSource {

    /**
     * Supplied by the caller and used for the cached-message query and the asynchronous
     * transactions; query results arrive on its thread.
     */
    private Realm mRealm;
    /**
     * Holds each pending asynchronous query so it stays strongly referenced until its first
     * result; the listener removes it again, so entries remain only while queries are outstanding.
     */
    private final List<RealmResults<MsgDetailRo>> mPendingResults = new ArrayList<>();

    public GetMessageModel(Realm realm){
        this.mRealm = realm;
    }

    /**
     * Sends only the current user id and token; the parsed BaseResponse is handed on whole,
     * without its content being checked.
     */
    @Override
    public void getMessageCount(String cancelSign, final CallBack<BaseResponse<MsgCountBean>> callBack) {
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", VSApplication.getUserId_2());
        param.put("token", VSApplication.getUserToken());
        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "getmsgcount", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(param));
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // The TypeToken subclass keeps the nested generic type, so Gson builds a
                // MsgCountBean inside the BaseResponse.
                BaseResponse<MsgCountBean> baseResponse =
                        GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<MsgCountBean>>() {}.getType() );
                if (baseResponse != null){
                    callBack.onSuccess(baseResponse);
                } else {
                    // optInt and optString give 0 and an empty string when the body has no code or
                    // msg.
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

    /**
     * Unlike the other calls, no user id or token is added here; whatever the caller set in
     * msgListParam is all that is sent.
     */
    @Override
    public void getMessage(String cancelSign, MsgListParam msgListParam, final CallBack<BaseResponse<List<MsgDetailRo>>> callBack) {
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "getmsglist", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(msgListParam));
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<List<MsgDetailRo>> baseResponse =
                        GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<List<MsgDetailRo>>>() {}.getType());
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

    /**
     * Sends the user id, token and message type to the messageview endpoint; the local cache is
     * not changed.
     */
    @Override
    public void readMessage(String cancelSign, String type, final CallBack<BaseResponse> callBack) {
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", VSApplication.getUserId_2());
        param.put("token", VSApplication.getUserToken());
        param.put("type", type);
        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "messageview", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(param));
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // A body that does not parse is reported as failure; a network failure is passed on.
                BaseResponse baseResponse = GsonHelper.toType(response.toString(), BaseResponse.class );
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

    /**
     * The server request and the local deletion start together and do not depend on each other.
     * Rows are removed from Realm even when the server call fails, and the callback reports only
     * the server outcome.
     */
    @Override
    public void delMessage(String cancelSign, final String type, final String messageId, final CallBack<BaseResponse> callBack) {
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", VSApplication.getUserId_2());
        param.put("token", VSApplication.getUserToken());
        param.put("type", type);
        param.put("message_id", messageId);
        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "messagedel", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(param));
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse baseResponse = GsonHelper.toType(response.toString(), BaseResponse.class );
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

        // 本地数据库处理，根据type判断删除哪一类数据 ALL表示全部删除
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmQuery<MsgDetailRo> query = realm.where(MsgDetailRo.class);
                // The user id is read when the transaction runs on the background thread, not when
                // delMessage was called.
                query.equalTo("message_user", VSApplication.getUserId_2());
                query.equalTo("message_type", type);
                // A messageId of exactly "ALL" drops the id filter and deletes every cached
                // message of this user and type; any other value deletes only rows with that id.
                // messageId must not be null, since equals is called on it.
                if(!messageId.equals("ALL")){
                    query.equalTo("message_id", messageId);
                }
                RealmResults<MsgDetailRo> results = query.findAll();
                LogUtils.show("Message", "delResults : " + results);
                results.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show("Message", "delete success !!!");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * The returned message is passed to the callback only; it is not written to the cache here.
     */
    @Override
    public void sendMessage(String cancelSign, MsgSendParam msgSendParam, final CallBack<BaseResponse<MsgDetailRo>> callBack) {
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "sendmsg", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(msgSendParam));
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<MsgDetailRo> baseResponse =
                        GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<MsgDetailRo>>() {}.getType());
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

    /**
     * Loads the current user's cached messages of msgType, sorted by message_id descending,
     * without blocking the caller; the callback fires once.
     */
    @Override
    public void getMessageDB(String msgType, final CallBack<List<MsgDetailRo>> callBack) {
        // 先加载数据库本地数据 type、user判断
        final RealmResults<MsgDetailRo> msgDetailRos = mRealm.where(MsgDetailRo.class).equalTo("message_user", VSApplication.getUserId_2())
                .equalTo("message_type", msgType).sort("message_id", Sort.DESCENDING).findAllAsync();
        mPendingResults.add(msgDetailRos);
        msgDetailRos.addChangeListener(new RealmChangeListener<RealmResults<MsgDetailRo>>() {
            @Override
            public void onChange(@NonNull RealmResults<MsgDetailRo> msgDetailRo) {
                // Removed on first delivery so that later cache writes do not call the callback
                // again.
                msgDetailRos.removeAllChangeListeners();
                mPendingResults.remove(msgDetailRos);
                LogUtils.show("Message", "msgDetailRos : " + msgDetailRo);

                // Copying into an ArrayList gives the callback a list that is never null, empty
                // when nothing is cached; the elements remain Realm-managed objects tied to
                // mRealm's thread.
                List<MsgDetailRo> elementList = new ArrayList<>();
                if (GeneralUtils.isNotNull(msgDetailRo)){
                    elementList.addAll(msgDetailRo);
                }
                callBack.onSuccess(elementList);
            }
        });
    }

    /**
     * Duplicates are judged only against the ids in localList, which are captured before the
     * transaction starts.
     */
    @Override
    public void saveMessageDB(final String msgType, final List<MsgDetailRo> saveList, List<MsgDetailRo> localList) {
        // 将服务器信息存入数据库，原则：信息不重复存储，根据message_id判断
        final List<String> idList = new ArrayList<>();
        // localList must not be null. Its ids are read on the calling thread because Realm-managed
        // objects cannot be read from the transaction's background thread.
        for (MsgDetailRo element : localList){
            idList.add(element.getMessage_id());
        }

        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                for (MsgDetailRo element : saveList){
                    if (!idList.contains(element.getMessage_id())){
                        // Each new row is tagged with the current user and msgType so
                        // getMessageDB's filters find it; its primary key combines the current
                        // time, the user id and message_id.
                        element.setMessage_user(VSApplication.getUserId_2());
                        element.setMessage_type(msgType);
                        element.setPrimaryKey(System.currentTimeMillis() + VSApplication.getUserId_2() + element.getMessage_id());
                        realm.copyToRealm(element);
                        // In the same transaction, the first row with this user, type and id is
                        // marked is_view 1, so messages stored from the server are recorded as
                        // viewed.
                        MsgDetailRo read = realm.where(MsgDetailRo.class)
                                .equalTo("message_user", VSApplication.getUserId_2())
                                .equalTo("message_type", msgType)
                                .equalTo("message_id", element.getMessage_id())
                                .findFirst();
                        if (read != null){
                            read.setIs_view(1);
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                LogUtils.show("Message", "save message success");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }
}
