/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.rest.OnResponseListener): the callbacks of a queued request, on the main thread. */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /** An answer came and its body parsed, whatever the status code. */
    void onSucceed(int what, Response<T> response);

    /** No answer (I/O error, also after the retries) or a body that did not parse. */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
