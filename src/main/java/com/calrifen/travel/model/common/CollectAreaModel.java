/*
 * Handles location collection through three HTTP calls and one local read. Two calls report or
 * query collection status and one uploads a travel file, and each hands the reply's "expire_time"
 * to the caller as a long. The local read turns the current user's stored TravelFootRo records
 * into TravelLocationBean objects. getRealm opens the Realm for that read lazily, keeps it in
 * mRealm and shares it across calls. The async transaction handle is kept so closeRealm can cancel
 * it before closing the instance, and closeRealm is the only place here that closes it.
 */
package com.calrifen.travel.model.common;

import androidx.annotation.NonNull;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.TravelLocationBean;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bean.upload.CollectAreaParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.http.UploadResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.CollectAreaDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmResults;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CollectAreaModel implements CollectAreaDataSource {
    /**
     * Opened on demand by getRealm and reused until closed; a closed instance is replaced on the
     * next getRealm call.
     */
    private Realm mRealm;
    /**
     * Handle of the latest getTravelFoot transaction; each call overwrites it, so closeRealm can
     * cancel only the most recent one.
     */
    private RealmAsyncTask mRealmAsyncTask;

    @Override
    public void collectAreaData(String cancelTag, CollectAreaParam param, final CallBack<Long> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        String requestUrl = VSApplication.getBaseUrl() + "positioncollect";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        // The whole CollectAreaParam is serialized as the payload, and unlike checkCollectTime no
        // token or user id is added here, so only what param carries is sent.
        request.set("result", GsonHelper.toJson(param));
        httpCallServer.add(cancelTag, request, new UnityResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // optLong falls back to 0 when "expire_time" is missing or not a number, so the
                // caller gets onSuccess(0) rather than a failure.
                long time = jsonObject.optLong("expire_time", 0);
                callBack.onSuccess(time);
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void checkCollectTime(String cancelTag, String type, final CallBack<Long> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("token", VSApplication.getUserToken());
        infoMap.put("user_id", VSApplication.getUserId_2());
        infoMap.put("type", type);
        String requestUrl = VSApplication.getBaseUrl() + "checkcollecttime";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        request.setCancelSign(cancelTag);
        request.set("_method", "PUT");
        request.set("result", GsonHelper.toJson(infoMap));
        httpCallServer.add(cancelTag, request,new UnityResponseListener<JSONObject>(){

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                long time = jsonObject.optLong("expire_time", 0);
                callBack.onSuccess(time);
            }

            @Override
            public void onFailed(int what, int code, String msg, JSONObject dataObject) {
                callBack.onFailure(code, msg);
            }
        });
    }

    @Override
    public void getTravelFoot(final GetTravelFootCallBack getTravelFootCallBack) {

        // Realm runs execute on a background thread with its own instance passed in as realm, so
        // the query and the callback below do not run on the caller's thread; the returned task is
        // kept for closeRealm.
        mRealmAsyncTask = getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Only records whose userId equals the current user id are read, and that id is
                // fetched when the transaction runs, not when getTravelFoot is called.
                RealmResults<TravelFootRo> realmResults = realm.where(TravelFootRo.class)
                        .equalTo("userId", VSApplication.getUserId_2())
                        .findAll();

                // The array is sized to the full result count, and an entry whose get returns null
                // is skipped and left null, so receivers can see null slots.
                TravelLocationBean[] travelLocationRoList = new TravelLocationBean[realmResults.size()];

                for (int i = 0; i < realmResults.size(); i++) {
                    TravelFootRo travelFootRo = realmResults.get(i);
                    if (travelFootRo != null) {
                        // The pattern "yyyy:MM:dd HH:mm:ss" puts colons between the date parts as
                        // well as the time parts.
                        String date = GeneralUtils.formatTime(travelFootRo.getSaveTime(), "yyyy:MM:dd HH:mm:ss");
                        TravelLocationBean travelLocationRo = new TravelLocationBean();
                        travelLocationRo.setLng(String.valueOf(travelFootRo.getLng()));
                        travelLocationRo.setLat(String.valueOf(travelFootRo.getLat()));
                        travelLocationRo.setDate(date);
                        travelLocationRoList[i] = travelLocationRo;
                    }
                }

                // The callback is invoked inside the transaction on Realm's background thread, so
                // any UI work done in it needs its own switch to the main thread.
                getTravelFootCallBack.getTravelFoot(travelLocationRoList);
            }
        }, new Realm.Transaction.OnError() {
            // On error the stack trace is printed and the callback receives an empty array, so a
            // caller waiting for it still gets a reply.
            @Override
            public void onError(@NonNull Throwable error) {
                // transaction is automatically rolled-back
                error.printStackTrace();
                getTravelFootCallBack.getTravelFoot(new TravelLocationBean[0]);
            }
        });
    }

    @Override
    public void uploadTravelZip(String filePath, final CallBack<Long> callBack) {
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        String requestUrl = VSApplication.getBaseUrl() + "uploadgeolocation";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(requestUrl, RequestMethod.POST);
        // Unlike the JSON calls, the token and user id are sent as plain form fields next to the
        // file rather than inside a "result" payload.
        request.add("_method", "PUT");
        request.add("token", VSApplication.getUserToken());
        request.add("user_id", VSApplication.getUserId_2());

        // The file is attached only when GeneralUtils.isNotNull accepts the path; an exception
        // while attaching is printed and the request is still sent, just without a file.
        if (GeneralUtils.isNotNull(filePath)) {
            try {
                File file = new File(filePath);
                request.add("file", new FileBinary(file));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // uploadFile gets what 0 and the request has no cancel sign, so this upload is not tied to
        // a cancelTag like the other calls.
        httpCallServer.uploadFile(0, request, new UploadResponseListener<JSONObject>() {

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                long time = jsonObject.optLong("expire_time", 0);
                callBack.onSuccess(time);
            }

            @Override
            public void onFailed(int what, int code, String msg) {
                callBack.onFailure(code, msg);
            }
        });
    }

    private Realm getRealm() {
        // A new instance comes from the DATABASE bridge when none exists yet or the kept one was
        // closed, for example after closeRealm.
        if (mRealm == null || mRealm.isClosed()) {
            RealmManager realmManager = (RealmManager) BridgeFactory.getBridge("com.calrifen.travel.DATABASE");
            mRealm = realmManager.getRealm();
        }
        return mRealm;
    }

    public void closeRealm() {
        // Nothing happens when the instance was never opened or is already closed; otherwise a
        // still-pending transaction is cancelled first and then the instance is closed.
        if (mRealm != null && !mRealm.isClosed()) {
            if (mRealmAsyncTask != null && !mRealmAsyncTask.isCancelled()) {
                mRealmAsyncTask.cancel();
            }

            if (mRealm != null) {
                mRealm.close();
            }
        }
    }

    public interface GetTravelFootCallBack {
        void getTravelFoot(TravelLocationBean[] travelLocationBeens);
    }
}
