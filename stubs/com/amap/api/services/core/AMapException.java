/* Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): search error codes. */
package com.amap.api.services.core;

/**
 * 搜索错误。搜索回调里的 int 错误码取这里的值。
 */
public class AMapException extends Exception {

    /** 请求成功。 */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 网络连接异常：替身 SDK 连不到高德的服务器，每次搜索都以此结束。 */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1804;
}
