/* Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): no push service; a registration id made and kept locally. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 极光推送接口。
 * <p>
 * There is no push service here. init gives the app a registration id made locally (a random UUID kept in the
 * app's private preferences, so it is stable across starts); before init the id is the empty string, as with the
 * SDK before registration.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /** 是否输出调试日志；替身没有日志可输出。 */
    public static void setDebugMode(boolean debug) {
    }

    /** 注册推送：第一次调用时生成注册 id 并保存。 */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_REGISTRATION_ID)) {
            prefs.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** @return 注册 id；还没有注册过时为空字符串 */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REGISTRATION_ID, "");
    }
}
