/*
 * Toast methods every view offers its presenter, by text or string resource, at default or
 * caller-chosen gravity.
 */
package com.calrifen.travel.base;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface BaseView {
    /**
     * 默认Toast展示
     *
     * @param message 消息
     */
    void showMessage(@NonNull String message);

    void showMessage(@StringRes int resId);

    /**
     * 自定义Gravity位置的Toast
     */
    void showMessage(@NonNull String message, int gravity);

    void showMessage(@StringRes int resId, int gravity);
}
