/* Stand-in for NoHttp 1.1 (com.yanzhenjie.nohttp.rest.Response): the status code and parsed body of an answer. */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final int mResponseCode;
    private final T mResult;
    private final Exception mException;

    Response(int responseCode, T result, Exception exception) {
        mResponseCode = responseCode;
        mResult = result;
        mException = exception;
    }

    /** The HTTP status code, -1 when no answer came. */
    public int responseCode() {
        return mResponseCode;
    }

    /** The parsed body; null when the request failed. */
    public T get() {
        return mResult;
    }

    boolean isSucceed() {
        return mException == null;
    }
}
