/*
 * Keeps a local Realm copy of advert slots in step with the server and serves one advert per slot
 * in rotation. loadAdvertData sends the check time saved in SharedPreferences under
 * "advertUpdateTime". On the io thread, its doOnNext rewrites every AdvertTurnRo row when the
 * server's check time differs from that saved value. Only afterwards, on the main thread, is the
 * new check time saved, or reset to 0 on failure. getAdvert then reads a slot by name, hands out
 * the advert at its showIndex and advances that index, so successive calls walk through the slot's
 * list.
 */
package com.calrifen.travel.model;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.bean.AdvertBean;
import com.calrifen.travel.bean.realm.AdvertRo;
import com.calrifen.travel.bean.realm.AdvertTurnRo;
import com.calrifen.travel.bean.response.AdvertResp;
import com.calrifen.travel.bean.response.AdvertResultResp;
import com.calrifen.travel.bean.upload.GetAdvertParam;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.bridge.http.RetrofitObserver;
import com.calrifen.travel.bridge.http.RetrofitUtil;
import com.calrifen.travel.model.source.GetAdvertDataSource;
import com.calrifen.travel.netapi.InitServer;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.Map;

public class GetAdvertModel implements GetAdvertDataSource {
    /**
     * Log tag used for every LogUtils call in both methods.
     */
    private String TAG = "GetAdvertModel";

    @Override
    public Disposable loadAdvertData(String type) {
        // Yields 0 when nothing has been saved yet, so the first request sends "0" as check_time.
        long update_time = SharedPrefManager.getInstance().getSharedPrefAdvert().getLong("advertUpdateTime",0);

        GetAdvertParam param = new GetAdvertParam();
        param.setUser_id(VSApplication.getUserId_2());
        param.setToken(VSApplication.getUserToken());
        param.setCheck_time(String.valueOf(update_time));

        // The chain order matters: doOnNext writes Realm on the io thread before the main-thread
        // observer stores the new check time, so an exception during that write reaches the
        // observer as an error instead of onSuccess and the saved check time is not advanced.
        return RetrofitClient.getInstance().
                create(InitServer.class).
                getAdvert(RetrofitUtil.getParams(param)).
                doOnNext(new Consumer<AdvertResp>() {
                    @Override
                    public void accept(AdvertResp advertResp) throws Exception {
                        if(advertResp == null){
                            return;
                        }
                        // Re-read on the io thread when the response arrives, then compared with
                        // the server's check_time to decide whether the cached slots are stale.
                        long update_time = SharedPrefManager.getInstance().getSharedPrefAdvert().getLong("advertUpdateTime",0);
                        AdvertResultResp result = advertResp.getResult();
                        //一个广告都没有
                        if(result == null){
                            // With no result at all, the cached slots are wiped only when the
                            // server's time differs; for example, saved 0 and server 0 leaves the
                            // table untouched.
                            if(advertResp.getCheck_time() != update_time){
                                Realm realmEmpty = Realm.getDefaultInstance();
                                try {
                                    realmEmpty.beginTransaction();
                                    realmEmpty.where(AdvertTurnRo.class).findAll().deleteAllFromRealm();
                                    realmEmpty.commitTransaction();
                                } finally {
                                    // Reached only if the commit did not run, for example because
                                    // the delete threw; cancelling before close discards the
                                    // partial write.
                                    if(realmEmpty.isInTransaction()){
                                        realmEmpty.cancelTransaction();
                                    }
                                    realmEmpty.close();
                                }
                            }
                            return;
                        }
                        //服务器最新广告的记录时间和本地记录时间不一致则更新
                        if(advertResp.getCheck_time() == update_time){
                            return;
                        }

                        Realm realmAdvert = Realm.getDefaultInstance();
                        try {
                        // The delete and all inserts share one transaction, so readers see either
                        // the old slot set or the complete new one.
                        realmAdvert.beginTransaction();

                        //清空原来的记录
                        realmAdvert.where(AdvertTurnRo.class).findAll().deleteAllFromRealm();

                        //更新开屏广告
                        AdvertTurnRo advertTurnRo = new AdvertTurnRo();
                        // Each fixed slot is stored under the name that getAdvert looks up, with
                        // showIndex reset to 0 so rotation restarts from the first advert.
                        advertTurnRo.setName("init");
                        advertTurnRo.setShowIndex(0);
                        advertTurnRo.setAdverts(result.getInit());
                        realmAdvert.copyToRealm(advertTurnRo);

                        //更新首页广告
                        AdvertTurnRo advertTurnRo_1 = new AdvertTurnRo();
                        advertTurnRo_1.setName("index");
                        advertTurnRo_1.setShowIndex(0);
                        advertTurnRo_1.setAdverts(result.getIndex());
                        realmAdvert.copyToRealm(advertTurnRo_1);

                        //更新附近广告
                        AdvertTurnRo advertTurnRo_2 = new AdvertTurnRo();
                        advertTurnRo_2.setName("business");
                        advertTurnRo_2.setShowIndex(0);
                        advertTurnRo_2.setAdverts(result.getBusiness());
                        realmAdvert.copyToRealm(advertTurnRo_2);

                        //更新偏好广告
                        AdvertTurnRo advertTurnRo_3 = new AdvertTurnRo();
                        advertTurnRo_3.setName("preferred");
                        advertTurnRo_3.setShowIndex(0);
                        advertTurnRo_3.setAdverts(result.getPreferred());
                        realmAdvert.copyToRealm(advertTurnRo_3);

                        //更新其他广告位
                        for(Map.Entry<String, RealmList<AdvertRo>> entry : result.getOther().entrySet()){
                            // Every extra slot from the server's other map gets its own row named
                            // by the map key, with the same reset index.
                            AdvertTurnRo advertTurnRo_4 = new AdvertTurnRo();
                            advertTurnRo_4.setName(entry.getKey());
                            advertTurnRo_4.setShowIndex(0);
                            advertTurnRo_4.setAdverts(entry.getValue());
                            realmAdvert.copyToRealm(advertTurnRo_4);
                        }

                        realmAdvert.commitTransaction();
                        } finally {
                            // A throw anywhere between begin and commit leaves the transaction
                            // open; it is cancelled here so nothing half-written is kept.
                            if(realmAdvert.isInTransaction()){
                                realmAdvert.cancelTransaction();
                            }
                            realmAdvert.close();
                        }

                    }
                }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RetrofitObserver<AdvertResp>() {
                    @Override
                    public void onSuccess(AdvertResp advertResp) {
                        if(advertResp == null){
                            return;
                        }
                        // Saved only after the Realm write above completed, so the next call sends
                        // this time and skips the rewrite if the server has nothing newer.
                        SharedPrefManager.getInstance().getSharedPrefAdvert().saveLong("advertUpdateTime",advertResp.getCheck_time());
                        LogUtils.show(TAG,"update advert success !!!");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.show(TAG,"get advert fail " + msg);
                        // Resetting to 0 makes the next loadAdvertData send 0 and compare against
                        // 0, so any nonzero server check time triggers a full rewrite.
                        clearAdvertUpdateTime();
                    }
                });
    }

    /**
     * 获取广告
     */
    @Override
    public Disposable getAdvert(String name, CallBack<AdvertBean> back) {
        LogUtils.show(TAG,"name : " + name);
        // Rotation step: read the slot's showIndex, fall back to 0 if it is past the end, emit
        // that advert and store index + 1. For example, with 3 adverts and a stored index of 2,
        // the advert at 2 is shown and 3 is stored; the next call finds 3 > 2 and shows index 0.
        return Observable.create(new ObservableOnSubscribe<AdvertBean>() {
            @Override
            public void subscribe(ObservableEmitter<AdvertBean> e) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                // A transaction is opened before reading because setShowIndex below writes to the
                // managed object.
                realm.beginTransaction();
                AdvertTurnRo advertTurnRo = realm.where(AdvertTurnRo.class).equalTo("name",name).findFirst();
                int showIndex;
                AdvertBean advertBean = new AdvertBean();
                // An unknown slot name or an empty list emits a blank AdvertBean; since it has no
                // image, the subscriber below turns it into onFailure.
                if(advertTurnRo == null || advertTurnRo.getAdverts().size() <= 0){
                    e.onNext(advertBean);
                    realm.commitTransaction();
                    realm.close();
                    return;
                }
                showIndex = advertTurnRo.getShowIndex();
                //用于防止广告中途修改，导致index越界
                if(showIndex > (advertTurnRo.getAdverts().size() - 1)){
                    showIndex = 0;
                }
                LogUtils.show(TAG,"index : " + showIndex);
                LogUtils.show(TAG,"size : " + advertTurnRo.getAdverts().size());
                AdvertRo advertRo = advertTurnRo.getAdverts().get(showIndex);

                //看广告的信息是否为空
                if(advertRo != null){
                    LogUtils.show(TAG,"advertRo : " + advertRo.getTitle());
                    advertBean.setAdvertImage(advertRo.getPrc_url());
                    advertBean.setAdvertLink(advertRo.getPrc_link());
                    advertBean.setAdvertTitle(advertRo.getTitle());
                    advertBean.setCheckType(advertRo.getCheck_type());
                    advertBean.setLineId(advertRo.getLine_id());
                    advertBean.setPostId(advertRo.getPost_id());
                    advertBean.setPostType(advertRo.getPost_type());
                    advertBean.setUserId(advertRo.getUser_id());
                }

                showIndex++;
                advertTurnRo.setShowIndex(showIndex);
                // The bean is a new object filled with values read from advertRo, so it can be
                // used on the main thread after this Realm is closed.
                e.onNext(advertBean);
                realm.commitTransaction();
                realm.close();
            }
        }).subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<AdvertBean>() {
                    @Override
                    public void accept(AdvertBean advertBean) throws Exception {
                        // Any bean without an image, including the blank one from an empty slot,
                        // is reported as onFailure(0,"") rather than onSuccess.
                        if(advertBean == null || !GeneralUtils.isNotNull(advertBean.getAdvertImage())){
                            back.onFailure(0,"");
                            return;
                        }
                        back.onSuccess(advertBean);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors raised while reading Realm end up here with the same failure code
                        // as an empty slot.
                        back.onFailure(0,"");
                        LogUtils.show(TAG,"no advert");
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Called from onFailed; it writes the same value that getLong returns when the key is absent.
     */
    private void clearAdvertUpdateTime(){
        SharedPrefManager.getInstance().getSharedPrefAdvert().saveLong("advertUpdateTime",0);
    }
}
