/* Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): third-party sign-in with a locally made, stable identity. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 分享与第三方登录入口（单例）。
 * <p>
 * There are no social apps or platform servers here. Sign-in (getPlatformInfo) answers for the chosen platform
 * with an identity made locally: a random id per platform, kept in the app's private preferences so the same
 * platform gives the same user on every sign-in, and a fresh access token each time. Answers arrive on the main
 * looper (onStart, then onComplete).
 */
public class UMShareAPI {

    private static final String PREFS = "umeng_share_stand_in";
    private static UMShareAPI sInstance;

    private final SharedPreferences mPrefs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /**
     * 取平台用户资料。data 的键：uid、name、iconurl（没有头像，为空字符串）、accessToken，
     * 微信和 QQ 另有 openid，微信另有 unionid。
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profileOf(platform));
            }
        });
    }

    /** 删除授权。本地身份保留，下次登录仍是同一个用户。 */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
            }
        });
    }

    /** 平台应用返回的结果；替身不会启动平台应用，没有结果要处理。 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> profileOf(SHARE_MEDIA platform) {
        String key = "uid_" + platform.name();
        String uid = mPrefs.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(key, uid).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", displayNameOf(platform) + uid.substring(0, 6));
        data.put("iconurl", "");
        data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) {
            data.put("openid", uid);
        }
        if (platform == SHARE_MEDIA.WEIXIN) {
            data.put("unionid", uid);
        }
        return data;
    }

    private static String displayNameOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信用户";
            case QQ:
                return "QQ用户";
            case SINA:
                return "微博用户";
            default:
                return "用户";
        }
    }
}
