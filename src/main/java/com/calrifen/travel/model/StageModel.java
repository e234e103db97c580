/*
 * Fetches an explore stage result from the server, caches it in Realm, and rebuilds the result
 * from that cache when the server fails with code 1003. On success the result goes to the callback
 * at once. Meanwhile one async transaction wipes the cached StageRo and ViewerUserRo rows and a
 * second writes the new ones. Only after that does the pick name get saved to shared preferences,
 * and it is sent with the next request. On the 1003 path, stage rows and then viewer rows are
 * loaded asynchronously into the parsed result before the callback fires. All Realm reads and
 * transactions go through the Realm passed to the constructor.
 */
package com.calrifen.travel.model;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BaseResponse;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.StageBean;
import com.calrifen.travel.bean.StageListBean;
import com.calrifen.travel.bean.StageResultBean;
import com.calrifen.travel.bean.bean.UserBaseBean;
import com.calrifen.travel.bean.realm.LoginUserRo;
import com.calrifen.travel.bean.realm.StageRo;
import com.calrifen.travel.bean.realm.ViewerUserRo;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.StageDataSource;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StageModel implements StageDataSource {

    /**
     * Receives the logged-in user row found by getLoginUserMsg; with Realm's findFirstAsync, a
     * query that matches nothing delivers an object that is not valid, so receivers should check
     * isValid before reading fields.
     */
    public interface LightUserCallBack {
        void getLightUser(LoginUserRo loginUserRo);
    }

    /**
     * Used for every query and transaction here; it is never closed in this class, so the caller
     * that supplied it controls its lifetime and thread.
     */
    private Realm mRealm;

    public StageModel(Realm realm) {
        mRealm = realm;
    }

    @Override
    public void getStageData(String sign, final CallBack<StageResultBean> callBack) {
        SharedPrefManager sharedPrefManager = BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
        // Reads the pick name written by saveStageData after the last fully committed cache
        // refresh, so the server sees which stage set the local cache holds.
        final String stageName = sharedPrefManager.getSharedPrefInit().getString("explore_stage_name", "");
        HttpCallServer httpCallServer = BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String,Object> map = new HashMap<>();
        map.put("token", VSApplication.getUserToken());
        map.put("user_id", VSApplication.getUserId_2());
        map.put("pick_name", stageName);
        // The request goes out as a POST with an "_method" field of PUT, and the whole parameter
        // map is sent as one JSON string in the "result" field; the cancel sign lets the caller
        // cancel it by the same sign.
        Request request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "gettstage", RequestMethod.POST);
        request.setCancelSign(sign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(map));
        httpCallServer.add(sign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                BaseResponse<StageResultBean> baseResponse = GsonHelper.toType(response.toString(), new TypeToken<BaseResponse<StageResultBean>>() {
                }.getType());
                // The callback fires only when the body parses, the code equals
                // HttpCallServer.SUCCESS and a result is present; any other successful HTTP reply
                // produces no callback at all.
                if (baseResponse != null && baseResponse.getCode() == HttpCallServer.SUCCESS && baseResponse.getResult() != null) {
                    // The cache refresh runs asynchronously and is not awaited, so the callback
                    // below runs before the new rows are in Realm.
                    deleteOldStageDate(baseResponse.getResult());
                    if (callBack != null) {
                        callBack.onSuccess(baseResponse.getResult());
                    }
                }
            }

            @Override
            public void onFailed(int what, int responseCode, String errorMessage, JSONObject response) {
                // Only code 1003 gets a response; every other failure code leaves the callback
                // uncalled.
                switch (responseCode) {
                    case 1003:
                        // The result object is taken from the error body and given an empty list,
                        // so the cache loaders can call getList().setStage and setViewer without a
                        // null list; if parsing yields null, nothing is reported.
                        StageResultBean stageResultBean = GsonHelper.toType(response.optString("result"), StageResultBean.class);
                        if (stageResultBean != null) {
                            stageResultBean.setList(new StageListBean());
                            searchStageData(stageResultBean, callBack);
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void getLoginUserMsg(final LightUserCallBack callBack) {
        // findFirstAsync returns at once with an unloaded object; the change listener is what
        // delivers it once the background query finishes.
        final LoginUserRo mLoginUserRo = mRealm.where(LoginUserRo.class).equalTo("user_id", VSApplication.getUserId_2()).equalTo("loginStatus", true). findFirstAsync();
        mLoginUserRo.addChangeListener(new RealmChangeListener<LoginUserRo>() {
            @Override
            public void onChange(@NonNull LoginUserRo element) {
                // Removing the listeners first makes this a one-shot lookup, so later edits to the
                // same user row do not call the callback again.
                mLoginUserRo.removeAllChangeListeners();
                callBack.getLightUser(element);
            }
        });
    }

    /**
     * Deletes all cached stage and viewer rows in one background transaction. The save is chained
     * in the success handler, so old and new rows are never mixed. On error the transaction is
     * rolled back, nothing is saved and the pick name stays unchanged.
     */
    private void deleteOldStageDate(final StageResultBean stageResultBean) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm bgRealm) {
                RealmResults<StageRo> mStageRoRealmResults = bgRealm.where(StageRo.class).findAll();
                if (mStageRoRealmResults != null) {
                    mStageRoRealmResults.deleteAllFromRealm();
                }
                RealmResults<ViewerUserRo> mViewerUserRoRealmResults = bgRealm.where(ViewerUserRo.class).findAll();
                if (mViewerUserRoRealmResults != null) {
                    mViewerUserRoRealmResults.deleteAllFromRealm();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                saveStageData(stageResultBean);
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    private void saveStageData(final StageResultBean stageResultBean) {
        mRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm bgRealm) {
                // Each list is checked separately, so a result with stages but no viewers, or the
                // reverse, still writes whatever part is present.
                if (stageResultBean.getList() != null && GeneralUtils.isNotNull(stageResultBean.getList().getStage())) {
                    for (int i = 0; i < stageResultBean.getList().getStage().size(); i++) {
                        StageBean stageBean = stageResultBean.getList().getStage().get(i);
                        StageRo mStageRo = new StageRo();
                        // Keys are the current milliseconds plus the loop index, so rows in one
                        // save get distinct keys, e.g. base 1000 gives keys 1000, 1001, 1002 for
                        // three stages.
                        mStageRo.setKey(String.valueOf(System.currentTimeMillis() + i));
                        mStageRo.setLng(stageBean.getLng());
                        mStageRo.setLat(stageBean.getLat());
                        mStageRo.setStars(stageBean.getStars());
                        mStageRo.setCount_city(stageBean.getCount_city());
                        mStageRo.setCount_country(stageBean.getCount_country());
                        mStageRo.setCount_good(stageBean.getCount_good());
                        mStageRo.setCount_post(stageBean.getCount_post());
                        // Every stage entry must carry a user object; its id, avatar, name and
                        // level image are flattened onto the stage row.
                        mStageRo.setUser_id(stageBean.getUser().getUserId());
                        mStageRo.setHeadimg(stageBean.getUser().getHeadImg());
                        mStageRo.setUser_name(stageBean.getUser().getUserName());
                        mStageRo.setLevel_prc(stageBean.getUser().getLevelImg());
                        bgRealm.copyToRealm(mStageRo);
                    }
                }
                if (stageResultBean.getList() != null && GeneralUtils.isNotNull(stageResultBean.getList().getViewer())) {
                    // Viewers are de-duplicated by user id within one response: for ids a, b, a
                    // only the first a and b are stored, and the repeat is just logged.
                    List<String> userIds = new ArrayList<>();
                    for (int j = 0; j < stageResultBean.getList().getViewer().size(); j++) {
                        UserBaseBean viewer = stageResultBean.getList().getViewer().get(j);
                        if (!userIds.contains(viewer.getUserId())) {
                            ViewerUserRo mViewerUserRo = new ViewerUserRo();
                            mViewerUserRo.setUser_id(viewer.getUserId());
                            mViewerUserRo.setHeadimg(viewer.getHeadImg());
                            mViewerUserRo.setUser_name(viewer.getUserName());
                            mViewerUserRo.setLevel_prc(viewer.getLevelImg());
                            bgRealm.copyToRealm(mViewerUserRo);
                            userIds.add(viewer.getUserId());
                        } else {
                            LogUtils.show("Stage", "have userId : " + viewer.getUserId());
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The pick name is saved only after both the delete and the write commit, so the
                // name sent on the next request always matches the cached rows.
                SharedPrefManager sharedPrefManager = BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE");
                sharedPrefManager.getSharedPrefInit().saveString("explore_stage_name", stageResultBean.getPick_name());
                LogUtils.show("Main", "saveStageData onSuccess");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(@NonNull Throwable error) {
                error.printStackTrace();
            }
        });
    }

    private void searchStageData(final StageResultBean stageResultBean, final CallBack<StageResultBean> callBack) {
        // Loads every cached stage row in the background; the listener fires when the query is
        // ready and removes itself so it runs once.
        final RealmResults<StageRo> mStageRoResults = mRealm.where(StageRo.class)
                .findAllAsync();
        mStageRoResults.addChangeListener(new RealmChangeListener<RealmResults<StageRo>>() {
            @Override
            public void onChange(@NonNull RealmResults<StageRo> elements) {
                mStageRoResults.removeAllChangeListeners();
                List<StageBean> stageBeans = new ArrayList<>();
                // Each row is turned back into a StageBean with a nested UserBaseBean, which
                // mirrors the flattening in saveStageData.
                for (StageRo mStageRo : elements) {
                    UserBaseBean userBaseBean = new UserBaseBean();
                    userBaseBean.setUserId(mStageRo.getUser_id());
                    userBaseBean.setUserName(mStageRo.getUser_name());
                    userBaseBean.setLevelImg(mStageRo.getLevel_prc());
                    userBaseBean.setHeadImg(mStageRo.getHeadimg());

                    StageBean stageBean = new StageBean();
                    stageBean.setUser(userBaseBean);
                    stageBean.setStars(mStageRo.getStars());
                    stageBean.setLng(mStageRo.getLng());
                    stageBean.setLat(mStageRo.getLat());
                    stageBean.setCount_city(mStageRo.getCount_city());
                    stageBean.setCount_country(mStageRo.getCount_country());
                    stageBean.setCount_good(mStageRo.getCount_good());
                    stageBean.setCount_post(mStageRo.getCount_post());
                    stageBeans.add(stageBean);
                }
                // This replaces the empty stage list set in getStageData's failure path, then
                // chains to the viewer lookup, so the callback waits for both cache reads.
                stageResultBean.getList().setStage(stageBeans);
                searchUserData(stageResultBean, callBack);
            }
        });
    }

    private void searchUserData(final StageResultBean stageResultBean, final CallBack<StageResultBean> callBack) {
        // Same one-shot async pattern as searchStageData, applied to the viewer rows.
        final RealmResults<ViewerUserRo> mViewerUserRoResults = mRealm.where(ViewerUserRo.class)
                .findAllAsync();
        mViewerUserRoResults.addChangeListener(new RealmChangeListener<RealmResults<ViewerUserRo>>() {
            @Override
            public void onChange(@NonNull RealmResults<ViewerUserRo> elements) {
                mViewerUserRoResults.removeAllChangeListeners();
                List<UserBaseBean> beans = new ArrayList<>();
                for (ViewerUserRo mViewerUserRo : elements) {
                    UserBaseBean userBaseBean = new UserBaseBean();
                    userBaseBean.setUserId(mViewerUserRo.getUser_id());
                    userBaseBean.setUserName(mViewerUserRo.getUser_name());
                    userBaseBean.setHeadImg(mViewerUserRo.getHeadimg());
                    userBaseBean.setLevelImg(mViewerUserRo.getLevel_prc());
                    beans.add(userBaseBean);
                }
                // With both lists filled from the cache, the result reaches the callback like a
                // server response; if the cache is empty, both lists are empty.
                stageResultBean.getList().setViewer(beans);
                if (callBack != null) {
                    callBack.onSuccess(stageResultBean);
                }
            }
        });
    }
}
