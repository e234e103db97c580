package com.calrifen.travel.model.source;

import com.calrifen.travel.base.CallBack;

/**
 * Async follow and unfollow operations; results arrive through the callback, tagged so requests
 * can be grouped by caller.
 */
public interface AttentionDataSource {

    /**
     * 关注
     * @param tag
     * @param targetId
     * @param callBack
     */
    void attentionTo(String tag, String targetId, CallBack<String> callBack);

    /**
     * 取消关注
     * @param tag
     * @param targetId
     * @param callBack
     */
    void unAttentionTo(String tag, String targetId, CallBack<String> callBack);
}
