/*
 * Requests the splash and home-page advert data from the server and keeps both in Realm. For each
 * block it compares the block's last_update_time with the value stored in shared preferences to
 * decide whether stored data can be reused. The callback saved by loadAdvertData is shared by
 * every later step, and those steps run as chained asynchronous Realm queries and transactions.
 * For the splash block this is either a reused query, or a delete transaction followed by an
 * insert transaction; both end in getShowAdvert, which picks one advert by a rotating index kept
 * in preferences. The home-page block is rewritten on its own and reported through
 * onLoadMainAdvertSuccess, while failures on the splash path reset the stored splash time to 0.
 */
package com.calrifen.travel.model.common;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.realm.AdvertMainRo;
import com.calrifen.travel.bean.realm.AdvertRo;
import com.calrifen.travel.bean.realm.AdvertTurnRo;
import com.calrifen.travel.bean.upload.GetAdvertParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.GetAdvertDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>
 * 闪屏广告（客户端启动）的model
 */
public class GetAdvertModel implements GetAdvertDataSource {

    /**
     * Set on each loadAdvertData call and read by every asynchronous callback afterwards, so a
     * newer call redirects the results of a request still in flight to the newer listener.
     */
    private LoadAdvertCallBack mLoadAdvertCallBack;
    /**
     * Supplied by the caller; every query and transaction here is started on it, so its thread
     * must be able to receive asynchronous Realm results through its looper.
     */
    private Realm mRealm;
    // 持有异步查询结果的强引用，避免在回调前被回收
    private RealmResults<AdvertTurnRo> mAdvertResults;

    // 初始化加载广告的回调接口
    public interface LoadAdvertCallBack{
        // 成功，每次只返回一条广告信息
        void onLoadAdvertSuccess(AdvertRo advertRo);
        // 失败
        void onLoadAdvertFailed(int code, String msg);

        /**
         * Called only after the home-page adverts were rewritten in Realm and their update time
         * stored; nothing calls it when that block is absent, unchanged or cannot be parsed.
         */
        void onLoadMainAdvertSuccess();
    }

    /**
     * The instance neither opens nor closes the Realm; the caller keeps ownership of it.
     */
    public GetAdvertModel(Realm realm){
        this.mRealm = realm;
    }

    /**
     * Posts the user id and token as JSON in the "result" field, with "_method" set to PUT on a
     * POST request. The cancel sign goes to both the request and the queue so the caller can
     * cancel by that sign. A received body goes to saveAdvert, and a transport failure goes
     * straight to onLoadAdvertFailed.
     */
    @Override
    public void loadAdvertData(String cancelSign, LoadAdvertCallBack loadAdvertCallBack) {
        // 保存广告监听
        this.mLoadAdvertCallBack = loadAdvertCallBack;
        // 网络访问
        final HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");

        // 设置请求参数
        GetAdvertParam getAdvertParam = new GetAdvertParam();
        getAdvertParam.setUser_id(VSApplication.getUserId_2());
        getAdvertParam.setToken(VSApplication.getUserToken());

        // 设置请求方式
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "advertturnsv2", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("result", GsonHelper.toJson(getAdvertParam));
        request.add("_method", "PUT");
        // 发起网络请求
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // 保存广告
                saveAdvert(response);
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                mLoadAdvertCallBack.onLoadAdvertFailed(code, message);
            }
        });
    }

    /**
     * The "init" (splash) and "other" (home-page) blocks are handled independently. Only a missing
     * or non-object "result" is reported as a failure here; a missing block is simply skipped.
     */
    private void saveAdvert(JSONObject response){
        JSONObject resultObject = response.optJSONObject("result");
        if (resultObject != null){
            // 广告轮播的更新时间 及 广告信息
            JSONObject initSV = resultObject.optJSONObject("init");
            final SharedPrefManager sharedPrefManager = (SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");

            if (initSV != null){
                // optInt yields 0 when the key is absent, and the stored time also defaults to 0,
                // so a first run whose response has no time counts as unchanged and reads Realm.
                final int last_update_time = initSV.optInt("last_update_time");
                if (last_update_time == sharedPrefManager.getSharedPrefAdvert()
                        .getInt("advert_init_update_time", 0)){
                    // 更新时间不变 直接从数据库加载
                    final RealmResults<AdvertTurnRo> advertResults = mRealm.where(AdvertTurnRo.class).findAllAsync();
                    mAdvertResults = advertResults;
                    advertResults.addChangeListener(new RealmChangeListener<RealmResults<AdvertTurnRo>>() {
                        @Override
                        public void onChange(@NonNull RealmResults<AdvertTurnRo> advertTurnRos) {
                            // Removed on the first delivery so that later writes to AdvertTurnRo
                            // do not pick and show a second advert.
                            advertResults.removeAllChangeListeners();
                            LogUtils.show(getClass().getSimpleName(), "advert element : " + advertTurnRos);
                            // Only the first stored AdvertTurnRo is used; the rewrite path stores
                            // a single one after deleting all others.
                            if (advertTurnRos.size() > 0){
                                getShowAdvert(advertTurnRos.get(0), last_update_time);
                            } else {
                                // A matching time with no stored rows means the saved time is
                                // stale, so it is reset to force a rewrite on a later response.
                                mLoadAdvertCallBack.onLoadAdvertFailed(0, "error_search");
                                clearInitAdvertUpdateTime();
                            }
                        }
                    });
                } else {
                    // 更新时间变化 启动轮播数据库处理
                    String adverts = initSV.optString("data");
                    // Parses "data" as a single AdvertTurnRo; when it cannot be parsed, the
                    // failure is reported without touching Realm or the stored time.
                    AdvertTurnRo advertTurnRo = GsonHelper.toType(adverts, AdvertTurnRo.class);
                    if (advertTurnRo != null){
                        // Starts the delete-then-insert chain; the splash update time is written
                        // only at its end, in getShowAdvert.
                        deleteWelcomeAdvert(advertTurnRo, last_update_time);
                    } else {
                        mLoadAdvertCallBack.onLoadAdvertFailed(0, "");
                    }
                }
            }

            // 首页广告的更新时间 及 广告信息
            JSONObject otherSV = resultObject.optJSONObject("other");
            if(otherSV!=null){
                final int last_update_time = otherSV.optInt("last_update_time");
                // The home-page time is saved only after the rewrite succeeds and is reset to 0 on
                // error, so an interrupted save is redone by the next response with a non-zero
                // time.
                if(last_update_time != sharedPrefManager.getSharedPrefAdvert().getInt("advert_other_update_time", 0)){
                    // The anonymous TypeToken subclass keeps the List<AdvertMainRo> element type
                    // for Gson, which a plain List.class would lose.
                    final List<AdvertMainRo> otherAdvert = GsonHelper.toType(otherSV.optString("data"), new TypeToken<List<AdvertMainRo>>() {}.getType());
                    if (otherAdvert != null){
                        mRealm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                // 删除原有首页广告
                                realm.where(AdvertMainRo.class).findAll().deleteAllFromRealm();
                                for (AdvertMainRo advertRo : otherAdvert){
                                    // 初始化展示顺序
                                    advertRo.setShowIndex(0);
                                    realm.copyToRealm(advertRo);
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                LogUtils.show(getClass().getSimpleName(), "save main advert success !!!");
                                sharedPrefManager.getSharedPrefAdvert().saveInt("advert_other_update_time", last_update_time);
                                mLoadAdvertCallBack.onLoadMainAdvertSuccess();
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(@NonNull Throwable error) {
                                sharedPrefManager.getSharedPrefAdvert().saveInt("advert_other_update_time", 0);
                                error.printStackTrace();
                            }
                        });
                    }
                }
            }
        } else {
            mLoadAdvertCallBack.onLoadAdvertFailed(0, "");
        }
    }

    /**
     * 删除广告轮播数据
     * @param advertTurnRo 新轮播数据
     */
    private void deleteWelcomeAdvert(final AdvertTurnRo advertTurnRo, final int updateTime){
        // A failure in either the delete or the insert transaction reports "error_search" and
        // resets the splash update time.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<AdvertTurnRo> results = realm.where(AdvertTurnRo.class).findAll();
                results.deleteAllFromRealm();
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Insertion starts only from here, after the deletion has committed, so the
                // deletion can never remove the new row.
                addWelcomeAdvert(advertTurnRo, updateTime);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                mLoadAdvertCallBack.onLoadAdvertFailed(0, "error_search");
                clearInitAdvertUpdateTime();
                error.printStackTrace();
            }
        });
    }

    private void addWelcomeAdvert(final AdvertTurnRo advertTurnRo, final int updateTime){
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // copyToRealm stores a managed copy and leaves the parsed object unmanaged;
                // getShowAdvert later reads that unmanaged object, outside any transaction.
                realm.copyToRealm(advertTurnRo);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                getShowAdvert(advertTurnRo, updateTime);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                mLoadAdvertCallBack.onLoadAdvertFailed(0, "error_search");
                clearInitAdvertUpdateTime();
                error.printStackTrace();
            }
        });
    }

    // 设置轮播广告
    private void getShowAdvert(AdvertTurnRo advertTurnRo, int updateTime){
        // Needs a non-null object whose adverts pass GeneralUtils.isNotNull; otherwise a failure
        // is reported and neither the update time nor the position is written.
        if (advertTurnRo != null && GeneralUtils.isNotNull(advertTurnRo.getAdverts())){
            // Saving the update time here, once a row was read or written, is what lets the next
            // matching response reuse the stored data.
            final SharedPrefManager sharedPrefManager = (SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");

            // 获取展示的广告位置
            int position = sharedPrefManager.getSharedPrefAdvert()
                    .getInt("position_welcome_advert", 0);
            // 保存广告数据更新时间
            sharedPrefManager.getSharedPrefAdvert()
                    .saveInt("advert_init_update_time", updateTime);

            LogUtils.show(getClass().getSimpleName(), "advert get position : " + position);

            // The stored index rotates through the adverts. With three adverts and a stored 2,
            // index 2 is shown and 3 is saved. Next time 3 is not below 3, so index 0 is shown and
            // 1 is saved. The same wrap happens when the list shrinks between runs.
            if (position < advertTurnRo.getAdverts().size()){
                mLoadAdvertCallBack.onLoadAdvertSuccess(advertTurnRo.getAdverts().get(position));
                position = position + 1;
            } else {
                mLoadAdvertCallBack.onLoadAdvertSuccess(advertTurnRo.getAdverts().get(0));
                position = 1;
            }

            LogUtils.show(getClass().getSimpleName(), "advert save position : " + position);
            // 保存下一次展示的广告位置
            sharedPrefManager.getSharedPrefAdvert()
                    .saveInt("position_welcome_advert", position);

        } else {
            mLoadAdvertCallBack.onLoadAdvertFailed(0, "");
        }
    }

    // 清除SharedPreference中的广告数据更新时间
    private void clearInitAdvertUpdateTime(){
        // Zero never equals a non-zero server time, so the next response that carries a time takes
        // the rewrite branch.
        SharedPrefManager sharedPrefManager = (SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
        sharedPrefManager.getSharedPrefAdvert()
                .saveInt("advert_init_update_time", 0);
    }
}
