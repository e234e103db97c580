/*
 * Wraps one named SharedPreferences file with typed save and get pairs, so a subclass only
 * supplies the file name. Every call fetches the preferences from the application instance in
 * private mode, so VSApplication.getInstance() must already be set. Saves use apply(), which
 * changes the in-memory values at once, writes to disk in the background and reports no failure.
 */
package com.calrifen.travel.bridge.cache.sharePref;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrifen.travel.application.VSApplication;

public class BaseSharedPreference {

    private String fileName;

    /**
     * Package-private, so only classes in this package can create a wrapper directly.
     */
    BaseSharedPreference(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Looked up on each call instead of stored in a field.
     */
    private SharedPreferences getSharedPreferences() {
        return VSApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultBoolean) {
        return getSharedPreferences().getBoolean(key, defaultBoolean);
    }

    public void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    /**
     * The second argument is the default, returned when the key is absent.
     */
    public String getString(String key, String value) {
        return getSharedPreferences().getString(key, value);
    }

    public void saveInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public void saveLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }
}
