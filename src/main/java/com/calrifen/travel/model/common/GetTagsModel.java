/*
 * Loads a user's tag lists from the server, keeps the last good reply in shared preferences and
 * replays it when a request fails, and stores and reads recent tag history in Realm. getTags and
 * getSubTags each send a check_time saved from the previous reply, save the new one along with the
 * reply, and fall back to the saved reply on failure. getTags then turns the JSON into PreTagBean
 * lists through the private parser. saveHistoryTags leaves out any tag found in the list stored by
 * savePreTagLocal, and getHistoryTags reads those rows back as at most five distinct tags.
 */
package com.calrifen.travel.model.common;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.PreTagBean;
import com.calrifen.travel.bean.realm.HistoryTagRo;
import com.calrifen.travel.bean.response.SyncTagsResp;
import com.calrifen.travel.bean.upload.SyncTagParam;
import com.calrifen.travel.bridge.BridgeFactory;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.bridge.http.UnityResponseListener;
import com.calrifen.travel.bridge.json.GsonHelper;
import com.calrifen.travel.model.source.GetTagsDataSource;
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
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTagsModel implements GetTagsDataSource {
    /**
     * Realm instance for the history transactions and queries; Realm delivers async query results
     * and change listeners only on a Looper thread, so getHistoryTags depends on this instance
     * being opened on one.
     */
    private Realm mRealm;

    public GetTagsModel(Realm mRealm) {
        this.mRealm = mRealm;
    }

    @Override
    public void getTags(String cancelSign, final String userId, final TagCallBack tagCallBack) {
        final SharedPrefInit sharedPrefInit = ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit();
        // The check time is kept per user under "check_time" plus the user id, and "0" goes out
        // when none is saved; for user 42 on a first call the key "check_time42" is missing, so
        // "0" is sent.
        String checkTime = sharedPrefInit.getString("check_time" + userId, "0");

        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> result = new HashMap<>();
        result.put("token", VSApplication.getUserToken());
        result.put("user_id", userId);
        result.put("check_time", checkTime);

        // Like every request in these models, this is a POST whose _method field asks for PUT,
        // with all parameters packed as one JSON string in the "result" field.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "gettagsv1", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(result));

        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // For user id "0" a successful reply is dropped and tagCallBack is not called.
                // Otherwise the new check time and the whole result object are saved, the latter
                // under the bare user id as key, which is where getCache reads it back.
                if(!userId.equals("0")) {
                    JSONObject resultData = response.optJSONObject("result");
                    if(resultData != null) {
                        String checkT = resultData.optString("check_time");
                        sharedPrefInit.saveString("check_time" + userId, checkT);
                        sharedPrefInit.saveString(userId, resultData.toString());
                        getTags(resultData, tagCallBack);
                    } else {
                        getCache(userId, tagCallBack);
                    }
                }
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                getCache(userId, tagCallBack);
            }
        });
    }

    /**
     * Replays the reply last saved for this user; when nothing is saved, or the saved text does
     * not parse as JSON, the callback is not called at all.
     */
    private void getCache(String userId, TagCallBack tagCallBack) {
        SharedPrefInit sharedPrefInit = ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit();
        String tagsString = sharedPrefInit.getString(userId, "");
        if (GeneralUtils.isNotNull(tagsString)) {
            try {
                JSONObject tagsJson = new JSONObject(tagsString);
                getTags(tagsJson, tagCallBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each non-blank entry of "show_tags" or "hide_tags" becomes one bean whose name and tk are
     * both the entry text and whose type is the single "type" value of the reply; blank entries
     * are skipped. Example: show_tags ["sea", "", "food"] gives beans sea and food, with sea then
     * marked selected. A missing array yields an empty list, and the callback is called even when
     * both lists are empty.
     */
    private void getTags(JSONObject jsonObject, TagCallBack tagCallBack) {
        String type = jsonObject.optString("type");
        JSONArray showTags = jsonObject.optJSONArray("show_tags");
        JSONArray hideTags = jsonObject.optJSONArray("hide_tags");

        List<PreTagBean> mShowTags = new ArrayList<>();
        List<PreTagBean> mHideTags = new ArrayList<>();

        if(showTags != null && showTags.length() > 0) {
            for(int i=0; i<showTags.length(); i++) {
                if(GeneralUtils.isNotNull(showTags.optString(i))) {
                    PreTagBean preTagBean = new PreTagBean();
                    preTagBean.setSelected(false);
                    preTagBean.setName(showTags.optString(i));
                    preTagBean.setType(type);
                    preTagBean.setTk(showTags.optString(i));
                    mShowTags.add(preTagBean);
                }
            }
        }
        if(hideTags != null && hideTags.length() > 0) {
            for(int i=0; i<hideTags.length(); i++) {
                if(GeneralUtils.isNotNull(hideTags.optString(i))) {
                    PreTagBean preTagBean = new PreTagBean();
                    preTagBean.setSelected(false);
                    preTagBean.setName(hideTags.optString(i));
                    preTagBean.setType(type);
                    preTagBean.setTk(hideTags.optString(i));
                    mHideTags.add(preTagBean);
                }
            }
        }
        // Every bean starts unselected; here the first bean of each list is marked selected when
        // isNotNull accepts the list, and because this runs after the loops a skipped blank entry
        // never takes that slot.
        if(GeneralUtils.isNotNull(mShowTags)) {
            mShowTags.get(0).setSelected(true);
        }
        if(GeneralUtils.isNotNull(mHideTags)) {
            mHideTags.get(0).setSelected(true);
        }
        tagCallBack.onPreTagSuccess(mShowTags, mHideTags);
    }

    @Override
    public void getSubTags(String cancelSign, final SubTagCallBack subTagCallBack) {
        final SharedPrefInit sharedPrefInit = ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit();
        // Unlike getTags, the sub-tag check time is one long shared by all users, and the user id
        // comes from VSApplication rather than from a parameter.
        long checkTime = sharedPrefInit.getLong("sub_check_time", 0);

        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Map<String, String> result = new HashMap<>();
        result.put("token", VSApplication.getUserToken());
        result.put("user_id", VSApplication.getUserId_2());
        result.put("check_time", String.valueOf(checkTime));

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "getsubtags", RequestMethod.POST);
        request.setCancelSign(cancelSign);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(result));

        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // The new check time is read from the top level of the reply with optInt, not from
                // inside result, and defaults to 0. Cache and check time are updated and the
                // callback fires only when result is a non-empty object; any other success reply
                // saves nothing and calls nothing.
                JSONObject jsonObject = response.optJSONObject("result");
                long sub_check_time = response.optInt("check_time", 0);
                if (jsonObject != null && jsonObject.length() > 0) {
                    sharedPrefInit.saveString("sub_tag", jsonObject.toString());
                    sharedPrefInit.saveLong("sub_check_time", sub_check_time);
                    subTagCallBack.onSubTagSuccess(jsonObject);
                }
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                // On failure the callback always fires, with the cached sub_tag object when it
                // parses and with null otherwise, so callers must accept a null argument.
                String subTagString = sharedPrefInit.getString("sub_tag", "");
                if (GeneralUtils.isNotNull(subTagString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(subTagString);
                        subTagCallBack.onSubTagSuccess(jsonObject);
                    } catch (Exception e) {
                        subTagCallBack.onSubTagSuccess(null);
                        e.printStackTrace();
                    }
                } else {
                    subTagCallBack.onSubTagSuccess(null);
                }
            }
        });
    }

    /**
     * Stores each comma-separated entry of tags as its own HistoryTagRo row in an async Realm
     * transaction, leaving out entries found in the list saved under "local_pre_tag". For
     * "beach,museum" with "museum" in that list, one row is added. Entries repeated in tags or
     * already in history are stored again; getHistoryTags drops such repeats when reading. A blank
     * tags string does nothing, and a failed transaction is only printed, so historyTagCallBack
     * fires only after a commit, with null.
     */
    @Override
    public void saveHistoryTags(final String tags, final HistoryTagCallBack historyTagCallBack) {
        if (GeneralUtils.isNotNull(tags)) {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    List<String> tagList = null;
                    String preTags = ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit().getString("local_pre_tag", "");
                    if(GeneralUtils.isNotNull(preTags)) {
                        tagList = GsonHelper.toType(preTags, new TypeToken<List<String>>(){}.getType());
                    }
                    String[] tagStr = tags.split(",");
                    for (int i = 0; i < tagStr.length; i++) {
                         // Keeps an entry when there is no pre-tag list or the list does not
                         // contain it; the match is exact, so " museum" with a leading space from
                         // the split is not left out.
                         if(!GeneralUtils.isNotNull(tagList) || (GeneralUtils.isNotNull(tagList) && !tagList.contains(tagStr[i]))) {//去重
                             HistoryTagRo historyTagRo = new HistoryTagRo();
                             // The key is a random UUID, so every stored tag gets a distinct key,
                             // including across calls made close together.
                             historyTagRo.setPrimaryKey(UUID.randomUUID().toString());
                             historyTagRo.setTag(tagStr[i]);
                             realm.copyToRealm(historyTagRo);
                         }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    historyTagCallBack.onSuccess(null);
                    LogUtils.show(getClass().getSimpleName(), "save history tag success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(@NonNull Throwable error) {
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * Runs an async query over all history rows and answers once, since the listener removes
     * itself on the first result. It walks the rows from last to first, skips null rows, blank
     * tags and tags already collected, and stops at five; rows a, b, a, c give [c, a, b]. If
     * isNotNull rejects the results, the callback is not called.
     */
    @Override
    public void getHistoryTags(final HistoryTagCallBack historyTagCallBack) {
        final RealmResults<HistoryTagRo> mHistoryTagsResults = mRealm.where(HistoryTagRo.class).findAllAsync();
        mHistoryTagsResults.addChangeListener(new RealmChangeListener<RealmResults<HistoryTagRo>>() {
            @Override
            public void onChange(@NonNull RealmResults<HistoryTagRo> element) {
                mHistoryTagsResults.removeAllChangeListeners();
                if (GeneralUtils.isNotNull(element)) {
                    LogUtils.show(getClass().getSimpleName(), "historyTagList : " + element);
                    List<String> historyTagsList = new ArrayList<>();
                    for (int i = element.size() - 1; i >= 0; i--) {
                        HistoryTagRo historyTagRo = element.get(i);
                        if(historyTagRo != null && GeneralUtils.isNotNull(historyTagRo.getTag()) && !historyTagsList.contains(historyTagRo.getTag())) {
                             historyTagsList.add(historyTagRo.getTag());
                        }
                        if(historyTagsList.size() == 5) {
                            break;
                        }
                    }
                    historyTagCallBack.onSuccess(historyTagsList);
                }
            }
        });
    }

    /**
     * Serializes syncTagParam whole into the "result" field and parses the entire reply into
     * SyncTagsResp, which is passed to onSuccess with no check of its contents.
     */
    @Override
    public void syncTags(String cancelSign, SyncTagParam syncTagParam, final CallBack<SyncTagsResp> callBack) {
        HttpCallServer httpCallServer = (HttpCallServer) BridgeFactory.getBridge("com.calrifen.travel.HTTP");
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(VSApplication.getBaseUrl() + "syntags", RequestMethod.POST);
        request.add("_method", "PUT");
        request.add("result", GsonHelper.toJson(syncTagParam));
        httpCallServer.add(cancelSign, request, new UnityResponseListener<JSONObject>() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                SyncTagsResp syncTagsResp = GsonHelper.toType(response.toString(), SyncTagsResp.class);
                callBack.onSuccess(syncTagsResp);
            }

            @Override
            public void onFailed(int what, int code, String message, JSONObject response) {
                callBack.onFailure(code, message);
            }
        });
    }

    /**
     * Saves the list as JSON under "local_pre_tag", the key saveHistoryTags reads to decide which
     * tags stay out of history; each call replaces the earlier list.
     */
    @Override
    public void savePreTagLocal(List<String> tags) {
        SharedPrefInit sharedPrefInit = ((SharedPrefManager) BridgeFactory.getBridge("com.calrifen.travel.SHARED_PREFERENCE")).getSharedPrefInit();
        sharedPrefInit.saveString("local_pre_tag", GsonHelper.toJson(tags));
    }

    /**
     * Receives the show and hide lists built from either a fresh reply or the cached one.
     */
    public interface TagCallBack {
        void onPreTagSuccess(List<PreTagBean> showTags, List<PreTagBean> hideTags);
    }

    /**
     * Receives the sub-tag result object, or null when a failed request has no usable cache.
     */
    public interface SubTagCallBack {
        void onSubTagSuccess(JSONObject jsonObject);
    }

    /**
     * Shared by both history methods: saveHistoryTags passes null, getHistoryTags passes up to
     * five tags.
     */
    public interface HistoryTagCallBack {
        void onSuccess(List<String> historyTags);
    }
}
