/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.NoHttp): creates requests and the queues that send them over HttpURLConnection. */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONObject;

/**
 * Requests honour the JVM's proxy settings (http.proxyHost / http.proxyPort), as
 * HttpURLConnection does.
 */
public class NoHttp {

    private static InitializationConfig sInitializeConfig;

    private NoHttp() {
    }

    public static void initialize(InitializationConfig initializationConfig) {
        sInitializeConfig = initializationConfig;
    }

    public static InitializationConfig getInitializeConfig() {
        if (sInitializeConfig == null) {
            throw new ExceptionInInitializerError("Please invoke NoHttp.initialize(InitializationConfig) in Application#onCreate()");
        }
        return sInitializeConfig;
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod requestMethod) {
        return new JsonObjectRequest(url, requestMethod);
    }

    /** A queue that sends at most {@code threadPoolSize} requests at a time. */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }
}
