package com.calrifen.travel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备标识：使用系统的 ANDROID_ID（不读取 IMEI，无需电话权限）。
 */
public class DeviceIDUtils {

    private static final String PREFS = "device_id";
    private static final String KEY = "uuid";

    /**
     * ANDROID_ID, which stays the same for this app on this device; when the system has none, a
     * random UUID generated once and kept in the app's preferences.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = preferences.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
