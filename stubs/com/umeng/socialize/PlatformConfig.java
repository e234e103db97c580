/* Stand-in for the Umeng share SDK (com.umeng.socialize.PlatformConfig): platform keys, accepted and unused. */
package com.umeng.socialize;

/**
 * 第三方平台的 appId 与密钥。
 * <p>
 * The app keys of the social platforms. The stand-in contacts no platform, so the keys are accepted and not
 * used.
 */
public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
