/*
 * Offers a static show(tag, msg) logging hook whose empty body ignores both arguments.
 */
package com.calrifen.travel.utils;

import androidx.annotation.NonNull;

public class LogUtils {
    public static void show(@NonNull String tag, @NonNull String msg) {}
}
