/* Stand-in for the Umeng share SDK (com.umeng.socialize.UMAuthListener): the outcome of a sign-in (authorisation) request. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 授权回调，在主线程调用。action 为 ACTION_* 之一。
 */
public interface UMAuthListener {

    /** 删除授权。 */
    int ACTION_DELETE = 1;
    /** 获取用户资料。 */
    int ACTION_GET_PROFILE = 2;

    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable throwable);

    void onCancel(SHARE_MEDIA platform, int action);
}
