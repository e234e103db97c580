/*
 * Extends CallBack with an integer progress notification during an operation.
 */
package com.calrifen.travel.base;

/**
 * 进度回调
 */
public interface ProgressCallBack<T> extends CallBack<T> {
    void onProgress(int progress);
}
