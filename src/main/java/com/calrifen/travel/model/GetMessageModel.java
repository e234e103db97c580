/*
 * Gives callers the message features. The count, list, read, delete and send calls go to
 * MessageServer with user_id and token, and each hands the BaseResponse, or the failure code and
 * message, straight to the CallBack on the main thread. delMessage also removes the matching
 * MsgDetailRo rows from Realm on the io thread before its callback runs. getMessageDB and
 * saveMessageDB work only on that local cache, scoped to the current user id and a message type;
 * saveMessageDB skips ids the caller already holds.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.MsgCountBean;
import com.calrifen.travel.bean.realm.MsgDetailRo;
import com.calrifen.travel.bean.upload.MsgListParam;
import com.calrifen.travel.bean.upload.MsgSendParam;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.GetMessageDataSource;
import com.calrifen.travel.netapi.MessageServer;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMessageModel implements GetMessageDataSource {

    @Override
    public Disposable getMessageCount(CallBack<BaseResponse<MsgCountBean>> backCall) {
        // Only the credentials are sent; no message type or id is part of this request.
        Map<String,String> map = new HashMap<>();
        map.put("user_id",VSApplication.getUserId_2());
        map.put("token",VSApplication.getUserToken());

        return RetrofitClient.getInstance().create(MessageServer.class).getMessageCount(RetrofitUtil.getParams(map)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetrofitObserver<BaseResponse<MsgCountBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<MsgCountBean> baseResponse) {
                        backCall.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        backCall.onFailure(i,s);
                    }
                });
    }

    @Override
    public Disposable getMessage(MsgListParam param, CallBack<BaseResponse<List<MsgDetailRo>>> backCall) {
        // The caller builds MsgListParam, so every request field comes from it rather than from
        // this method.
        return RetrofitClient.getInstance().create(MessageServer.class).getMessage(RetrofitUtil.getParams(param)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetrofitObserver<BaseResponse<List<MsgDetailRo>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<MsgDetailRo>> baseResponse) {
                        backCall.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        backCall.onFailure(i,s);
                    }
                });
    }

    @Override
    public Disposable readMessage(String type, CallBack<BaseResponse> backCall) {
        Map<String,String> param = new HashMap<>();
        param.put("user_id",VSApplication.getUserId_2());
        param.put("token",VSApplication.getUserToken());
        // type selects which group is marked read on the server; the local Realm cache is not
        // changed here.
        param.put("type",type);

        return RetrofitClient.getInstance().create(MessageServer.class).readMessage(RetrofitUtil.getParams(param)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        backCall.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        backCall.onFailure(code,msg);
                    }
                });
    }

    @Override
    public Disposable delMessage(final String type, final String messageId, CallBack<BaseResponse> backCall) {
        Map<String,String> param = new HashMap<>();
        param.put("user_id",VSApplication.getUserId_2());
        param.put("token",VSApplication.getUserToken());
        param.put("type",type);
        // messageId may be "ALL", in which case the local delete below drops every message of this
        // type for the user.
        param.put("message_id",messageId);

        return RetrofitClient.getInstance().create(MessageServer.class).delMessage(RetrofitUtil.getParams(param)).
                doOnNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        // Runs on the io thread for each response the server emits, before
                        // onSuccess reaches the caller, so a getMessageDB call made from the
                        // callback no longer returns the deleted rows.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        RealmQuery realmQuery = realm.where(MsgDetailRo.class);
                        realmQuery.equalTo("message_user",VSApplication.getUserId_2());
                        realmQuery.equalTo("message_type",type);
                        // For example, type "1" with id "ALL" deletes all of the user's type-1
                        // rows, while type "1" with id "42" deletes only rows whose message_id is
                        // "42".
                        if(!messageId.equals("ALL")){
                            realmQuery.equalTo("message_id",messageId);
                        }
                        RealmResults<MsgDetailRo> delResults = realmQuery.findAll();
                        LogUtils.show("Message","delResults : " + delResults);
                        delResults.deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.close();
                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RetrofitObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        backCall.onSuccess(baseResponse);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        backCall.onFailure(code,msg);
                    }
                });
    }

    @Override
    public Disposable sendMessage(MsgSendParam param, CallBack<BaseResponse<MsgDetailRo>> backCall) {
        // The returned MsgDetailRo is not written to Realm here; callers that want it cached pass
        // it to saveMessageDB.
        return RetrofitClient.getInstance().create(MessageServer.class).sendMessage(RetrofitUtil.getParams(param)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetrofitObserver<BaseResponse<MsgDetailRo>>() {
                    @Override
                    public void onSuccess(BaseResponse<MsgDetailRo> msgDetailRoBaseResponse) {
                        backCall.onSuccess(msgDetailRoBaseResponse);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        backCall.onFailure(i,s);
                    }
                });
    }

    @Override
    public Disposable getMessageDB(final String msgType, final CallBack<List<MsgDetailRo>> backCall) {
        return RealmObservable.createObservable(new Function<Realm, List<MsgDetailRo>>() {
            @Override
            public List<MsgDetailRo> apply(Realm realm) throws Exception {
                // copyFromRealm detaches the rows so the list can be read on the main thread
                // without the Realm.
                List<MsgDetailRo> list = realm.copyFromRealm(realm.where(MsgDetailRo.class).equalTo("message_user",VSApplication.getUserId_2()).
                        equalTo("message_type",msgType).sort("message_id", Sort.DESCENDING).findAll());
                // This is a stable sort by id length, longest first, applied on top of the
                // descending string order from the query, so numeric ids end up largest first:
                // "9","100","10" from the query become "100","10","9".
                Collections.sort(list, new Comparator<MsgDetailRo>() {
                    @Override
                    public int compare(MsgDetailRo a, MsgDetailRo b) {
                        return b.getMessage_id().length() - a.getMessage_id().length();
                    }
                });
                return list;
            }
        }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MsgDetailRo>>() {
                    @Override
                    public void accept(List<MsgDetailRo> msgDetailRos) throws Exception {
                        backCall.onSuccess(msgDetailRos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any read error reaches the caller as code 0 with an empty message.
                        backCall.onFailure(0,"");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable saveMessageDB(final String msgType, final List<MsgDetailRo> saveList, final List<MsgDetailRo> oldList) {
        return RealmObservable.createObservable(new Function<Realm, Boolean>() {
            @Override
            public Boolean apply(Realm realm) throws Exception {
                //transfer old list
                List<String> idList = new ArrayList<>();

                // Ids the caller already holds are collected so the loop below writes only
                // messages missing from oldList; an empty oldList stores every entry in saveList.
                for(MsgDetailRo msgDetailRo : oldList){
                    idList.add(msgDetailRo.getMessage_id());
                }

                //save new List
                for(MsgDetailRo msgDetailRo : saveList){
                    if(!idList.contains(msgDetailRo.getMessage_id())){
                        // Owner and type are filled in because getMessageDB and delMessage filter
                        // on exactly these fields.
                        msgDetailRo.setMessage_user(VSApplication.getUserId_2());
                        msgDetailRo.setMessage_type(msgType);
                        // The key joins the current millis, the user id and the message id as
                        // strings; for example, 1000, "5" and "7" give "100057".
                        msgDetailRo.setPrimaryKey(System.currentTimeMillis()+VSApplication.getUserId_2()+msgDetailRo.getMessage_id());
                        realm.copyToRealm(msgDetailRo);
                        //db set view
                        MsgDetailRo msgDetailRoResults = realm.where(MsgDetailRo.class).equalTo("message_user",VSApplication.getUserId_2()).
                                equalTo("message_type",msgType).equalTo("message_id",msgDetailRo.getMessage_id()).findFirst();
                        if(msgDetailRoResults != null){
                            msgDetailRoResults.setIs_view(1);
                        }
                    }
                }

                // The value is ignored: the subscriber below discards both the result and any
                // error, so callers get only the Disposable.
                return true;
            }
        }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                      //do nothing
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    //do nothing
                    }
                });
    }
}
