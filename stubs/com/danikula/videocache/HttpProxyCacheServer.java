/* Stand-in for AndroidVideoCache 2.7 (com.danikula.videocache.HttpProxyCacheServer): no local caching proxy; videos stream from their own URL. */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    /** The URL to play: the original one, since nothing is cached. */
    public String getProxyUrl(String url) {
        return url;
    }
}
