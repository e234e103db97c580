/*
 * Supplies tag lists from the server and from local storage. getSubTags sends the saved
 * "sub_check_time" and caches a non-empty answer as JSON under "sub_tag" together with the new
 * check time. It falls back to that cached JSON whenever the request fails or returns nothing.
 * getHistoryTags reads HistoryTagRo rows from Realm and keeps up to five distinct ones, syncTags
 * passes a server call straight through, and savePreTagLocal stores a list in the same init
 * preferences.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.HistoryTagRo;
import com.calrifen.travel.bean.response.SubTagResp;
import com.calrifen.travel.bean.response.SyncTagsResp;
import com.calrifen.travel.bean.upload.SyncTagParam;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.GetTagsDataSource;
import com.calrifen.travel.netapi.PostServer;
import com.calrifen.travel.utils.GeneralUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetTagsModel implements GetTagsDataSource {

    @Override
    public Disposable getSubTags(final CallBack<JSONObject> backCall) {
        final SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        // Yields 0 when no tags have been cached yet.
        long check_time = sharedPrefInit.getLong("sub_check_time",0);

        Map<String,String> param = new HashMap<>();
        param.put("token", VSApplication.getUserToken());
        param.put("user_id",VSApplication.getUserId_2());
        param.put("check_time",String.valueOf(check_time));

        return RetrofitClient.getInstance().create(PostServer.class).getSubTags(RetrofitUtil.getParams(param)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RetrofitObserver<SubTagResp>() {
                    @Override
                    public void onSuccess(SubTagResp subTagResp) {
                        try{
                            // A null or empty result serves the cached tags and leaves the
                            // cache and check time as they are.
                            if(subTagResp.getResult()!= null && subTagResp.getResult().size()>0){
                                //update sharePref
                                String stringResult = GsonHelper.toJson(subTagResp.getResult());
                                sharedPrefInit.saveString("sub_tag",stringResult);
                                sharedPrefInit.saveLong("sub_check_time",subTagResp.getCheck_time());
                                // The raw cast needs the result to be a Map at runtime; if it is
                                // not, or the JSONObject step throws, the catch below reports
                                // onFailure(0,"").
                                JSONObject result = new JSONObject((Map) subTagResp.getResult());
                                backCall.onSuccess(result);
                            }else{
                                // Routes an empty answer through the same cache fallback as a
                                // network failure.
                                onFailed(0,"");
                            }
                        }catch (Exception e){
                            backCall.onFailure(0,"");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // Yields an empty string when nothing was ever cached, which leads to
                        // onFailure(0,"").
                        String strTag = sharedPrefInit.getString("sub_tag","");
                        if(GeneralUtils.isNotNull(strTag)){
                            try{
                                // Parses the JSON saved by onSuccess; a parse error is reported as
                                // onFailure(0,"").
                                JSONObject result = new JSONObject(strTag);
                                backCall.onSuccess(result);
                            }catch (Exception e){
                                backCall.onFailure(0,"");
                                e.printStackTrace();
                            }
                        }else{
                            backCall.onFailure(0,"");
                        }

                    }
                });
    }

    @Override
    public Disposable getHistoryTags(final CallBack<List<String>> backCall) {
        return RealmObservable.createObservable(new Function<Realm, List<HistoryTagRo>>() {
            @Override
            public List<HistoryTagRo> apply(Realm realm) throws Exception {
                return realm.copyFromRealm(realm.where(HistoryTagRo.class).findAll());
            }
        }).map(new Function<List<HistoryTagRo>, List<String>>() {
            @Override
            public List<String> apply(List<HistoryTagRo> historyTagRos) throws Exception {
                List<String> historyTagList = new ArrayList<>();
                // A query result rejected by GeneralUtils.isNotNull yields an empty list instead
                // of an error.
                if(!GeneralUtils.isNotNull(historyTagRos)){
                    return historyTagList;
                }

                // Walks from the last row to the first, so later rows in the query result come
                // first; it skips null, empty and repeated tags and stops at 5. For example, rows
                // a,b,a,c give c,a,b.
                for(int i = historyTagRos.size()-1  ; i >= 0 ; i--){
                    HistoryTagRo historyTagRo = historyTagRos.get(i);
                    if(historyTagRo != null && GeneralUtils.isNotNull(historyTagRo.getTag()) && !historyTagList.contains(historyTagRo.getTag())){
                        historyTagList.add(historyTagRo.getTag());
                    }
                    if(historyTagList.size() == 5){
                        return historyTagList;
                    }
                }
                return historyTagList;
            }
        }).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> tagList) throws Exception {
                        backCall.onSuccess(tagList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only the stack trace is printed; backCall receives neither
                        // onSuccess nor onFailure.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public Disposable syncTags(SyncTagParam param, CallBack<SyncTagsResp> backCall) {
        return RetrofitClient.getInstance().create(PostServer.class).syncTags(RetrofitUtil.getParams(param)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RetrofitObserver<SyncTagsResp>() {
            @Override
            public void onSuccess(SyncTagsResp syncTagsResp) {
                // The response is passed through unchanged; nothing is written to preferences or
                // Realm here.
                backCall.onSuccess(syncTagsResp);
            }

            @Override
            public void onFailed(int i, String s) {
                backCall.onFailure(i,s);
            }
        });
    }

    @Override
    public void savePreTagLocal(List<String> localList) {
        // Stored as a JSON array under "local_pre_tag" in the init preferences; no network call is
        // made.
        String jsResult = GsonHelper.toJson(localList);
        SharedPrefManager.getInstance().getSharedPrefInit().saveString("local_pre_tag",jsResult);
    }
}
