/*
 * Declares tag handling: fetching sub-tags as a raw JSONObject, syncing tags into a SyncTagsResp,
 * and storing and reading the local tag history.
 */
package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;
import com.calrifen.travel.bean.response.SyncTagsResp;
import com.calrifen.travel.bean.upload.SyncTagParam;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * savePreTagLocal returns void and takes no CallBack; the other three methods each return a
 * Disposable.
 */
public interface GetTagsDataSource {

    //获取标签
    Disposable getSubTags(CallBack<JSONObject> callBack);

    //保存上次标签到本地
    void savePreTagLocal(List<String> list);

    //同步标签
    Disposable syncTags(SyncTagParam param, CallBack<SyncTagsResp> callBack);

    //获取本地历史标签
    Disposable getHistoryTags(CallBack<List<String>> callBack);
}
