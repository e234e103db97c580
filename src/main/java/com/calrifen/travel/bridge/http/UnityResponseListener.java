/*
 * Callbacks for HttpCallServer.add; on failure, response is null when code is NO_NETWORK.
 */
package com.calrifen.travel.bridge.http;

public interface UnityResponseListener<T> {
    void onSucceed(int what, T response);

    void onFailed(int what, int code, String msg, T response);
}
