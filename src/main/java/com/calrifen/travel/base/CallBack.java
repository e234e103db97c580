package com.calrifen.travel.base;

/**
 * 请求回调
 */
public interface CallBack<T> {
    /**
     * 成功时的回调
     */
    void onSuccess(T t);
    /**
     * 失败时的回调
     */
    void onFailure(int flag, String message);
}
