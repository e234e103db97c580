/*
 * Shows non-empty messages as a bottom toast 100 pixels up and logs each shown message; null or
 * empty text is ignored.
 */
package com.calrifen.travel.utils;

import android.text.TextUtils;
import android.view.Gravity;

import com.hjq.toast.ToastUtils;

public final class ToastUtil {
    public static void makeText(String msg) {
        if(!TextUtils.isEmpty(msg)){
            LogUtils.show("ToastUtil", msg);
            ToastUtils.setGravity(Gravity.BOTTOM, 0, 100);
            ToastUtils.show(msg);
        }
    }
}
