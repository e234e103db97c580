/* Stand-in for NoHttp 1.1's okhttp module (com.yanzhenjie.nohttp.OkHttpNetworkExecutor): a marker; every request goes over HttpURLConnection. */
package com.yanzhenjie.nohttp;

public class OkHttpNetworkExecutor {

    public OkHttpNetworkExecutor() {
    }
}
