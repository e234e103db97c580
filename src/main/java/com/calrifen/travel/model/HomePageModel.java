/*
 * Serves home-page data from an HTTP call and from Realm-stored advert groups. getPreTags posts
 * the user id, token and a stored check time, then maps the JSON reply to PreTagsResp.
 * getLeftAdvert reads the advert at a group's saved show position. updateNextLeftAdvert moves that
 * position on by one, so an update between two reads makes the second read return the next advert.
 */
package com.calrifen.travel.model;

import androidx.annotation.NonNull;

import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.realm.AdvertMainRo;
import com.calrifen.travel.bean.realm.AdvertRo;
import com.calrifen.travel.bean.response.PreTagsResp;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.HomePageDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomePageModel implements HomePageDataSource {
    private Realm mRealm;
    /**
     * Latest async advert query, replaced on each getLeftAdvert call; the field keeps a reference
     * to the results while their listener waits for the first load.
     */
    private RealmResults<AdvertMainRo> mLeftAdvertQuery;

    /**
     * Async queries and transactions are started on the calling thread, so that thread needs a
     * looper for the Realm callbacks to arrive.
     */
    public HomePageModel(Realm realm) {
        mRealm = realm;
    }

    @Override
    public void getPreTags(String tag, CallBack<PreTagsResp> callBack) {
        SharedPrefManager sharedPrefManager = BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
        // Last check time saved under "pre_check_time"; when none is stored this is 0 and is sent
        // as "0".
        long timeStamp = sharedPrefManager.getSharedPrefInit().getLong("pre_check_time", 0);
        HttpCallServer httpCallServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        // These three values are serialised with Gson into one JSON string, sent as the "result"
        // parameter.
        Map map = new HashMap();
        map.put("user_id", VSApplication.getUserId_2());
        map.put("token", VSApplication.getUserToken());
        map.put("check_time", String.valueOf(timeStamp));
        Request request = NoHttp.createJsonObjectRequest(
                VSApplication.getBaseUrl() + "precuttagsv6", RequestMethod.POST);
        // Tagging with the caller's tag lets the HTTP bridge cancel this request together with
        // others added under that tag.
        request.setCancelSign(tag);
        // Sent as POST with a _method=PUT form field, the usual way of asking a server to treat
        // the request as PUT.
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(map));

        httpCallServer.add(tag, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // The whole JSON reply is mapped onto PreTagsResp without checking any field
                // first.
                PreTagsResp resp = GsonHelper.toType(jsonObject.toString(), PreTagsResp.class);
                callBack.onSuccess(resp);
            }

            @Override
            public void onFailed(int what, int responseCode, String responseMsg, JSONObject exception) {
                callBack.onFailure(responseCode, responseMsg);
            }
        });
    }

    @Override
    public void getLeftAdvert(int index, final LeftAdvertCallBack leftAdvertCallBack) {
        LogUtils.show(getClass().getSimpleName(), "getLeftAdvert : " + index);
        // findAllAsync returns at once with unloaded results; the data arrives later through the
        // change listener.
        final RealmResults<AdvertMainRo> mLeftAdvertResult = mRealm.where(AdvertMainRo.class)
                .equalTo("index", String.valueOf(index))
                .findAllAsync();
        mLeftAdvertQuery = mLeftAdvertResult;
        mLeftAdvertResult.addChangeListener(new RealmChangeListener<RealmResults<AdvertMainRo>>() {
            @Override
            public void onChange(@NonNull RealmResults<AdvertMainRo> results) {
                // Removing the listener first makes this a one-shot read, so later writes such as
                // updateNextLeftAdvert do not fire the callback again.
                mLeftAdvertResult.removeAllChangeListeners();
                if (GeneralUtils.isNotNull(results)) {
                    AdvertMainRo advertMainRo = results.get(0);
                    if (advertMainRo != null && GeneralUtils.isNotNull(advertMainRo.getAdverts())) {
                        final int showIndex = advertMainRo.getShowIndex();
                        final RealmList<AdvertRo> advertList = advertMainRo.getAdverts();
                        LogUtils.show(getClass().getSimpleName(), "showIndex : " + showIndex);
                        // A show position past the end falls back to the first advert: with 3
                        // adverts, showIndex 5 returns advert 0 and showIndex 1 returns advert 1.
                        if (showIndex < advertList.size()) {
                            AdvertRo advertRo = advertList.get(showIndex);
                            leftAdvertCallBack.onSuccess(advertRo);
                        } else {
                            leftAdvertCallBack.onSuccess(advertList.get(0));
                        }
                    } else {
                        leftAdvertCallBack.onFail();
                    }
                } else {
                    leftAdvertCallBack.onFail();
                }
            }
        });
    }

    @Override
    public void updateNextLeftAdvert(final int index, final UpdateLeftAdvertCallBack updateLeftAdvertCallBack) {
        // The body runs on a Realm background thread with its own instance, so it queries through
        // the realm argument and not mRealm; the success and error callbacks return on the calling
        // thread.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                AdvertMainRo advertMainRo = realm.where(AdvertMainRo.class)
                        .equalTo("index", String.valueOf(index))
                        .findFirst();
                LogUtils.show(getClass().getSimpleName(), "advertMainRo : " + advertMainRo);
                // A missing group, or one that fails the advert check, is left unchanged, and the
                // transaction still ends in onSuccess.
                if (advertMainRo != null && GeneralUtils.isNotNull(advertMainRo.getAdverts())) {
                    final int showIndex = advertMainRo.getShowIndex();
                    final RealmList<AdvertRo> advertList = advertMainRo.getAdverts();
                    LogUtils.show(getClass().getSimpleName(), "advertList.size() : " + advertList.size());
                    LogUtils.show(getClass().getSimpleName(), "showIndex : " + (showIndex + 1));
                    // Rotates through the list: with 3 adverts, 0 becomes 1, 1 becomes 2, and 2
                    // wraps to 0 because 3 is not below the size.
                    if ((showIndex + 1) < advertList.size()) {
                        advertMainRo.setShowIndex(showIndex + 1);
                    } else {
                        advertMainRo.setShowIndex(0);
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                updateLeftAdvertCallBack.onSuccess();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
                updateLeftAdvertCallBack.onFail();
            }
        });
    }

    public interface LeftAdvertCallBack {
        void onSuccess(AdvertRo advertRo);

        void onFail();
    }

    public interface UpdateLeftAdvertCallBack {
        void onSuccess();

        void onFail();
    }
}
