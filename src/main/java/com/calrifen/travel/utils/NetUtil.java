package com.calrifen.travel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calrifen.travel.application.VSApplication;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * True when the device has an active network that is connected (or connecting).
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) VSApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
