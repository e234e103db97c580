/*
 * Callbacks for HttpCallServer.uploadFile; failures give the code and message but no body.
 */
package com.calrifen.travel.bridge.http;

public interface UploadResponseListener<T> {
    void onSucceed(int what, T response);

    void onFailed(int what, int code, String msg);
}
