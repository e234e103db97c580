/* Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): no analytics; initialisation does nothing. */
package com.umeng.commonsdk;

import android.content.Context;

/**
 * 友盟基础组件初始化。
 * <p>
 * There is no analytics service here; initialisation does nothing and nothing is ever sent.
 */
public class UMConfigure {

    private UMConfigure() {
    }

    /**
     * @param deviceType 设备类型（1 手机）
     * @param pushSecret 推送密钥
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** 是否输出日志；替身没有日志可输出。 */
    public static void setLogEnabled(boolean enabled) {
    }
}
