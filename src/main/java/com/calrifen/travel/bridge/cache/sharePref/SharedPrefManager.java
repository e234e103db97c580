/*
 * Gives app code one shared entry point to four preference wrappers, one per file name. The
 * manager is a lazily created instance, and each wrapper is created on its first getter call and
 * reused afterwards. Because each wrapper has its own file name, keys kept in different wrappers
 * never collide. The lifecycle callbacks do nothing, so the manager needs no setup before use.
 */
package com.calrifen.travel.bridge.cache.sharePref;

import android.content.Context;

import com.calrifen.travel.bridge.BridgeLifeCycleListener;

public class SharedPrefManager implements BridgeLifeCycleListener {


    // app store local preference
    private static final String PREF_USER_INFO = "pref_user_info";
    /**
     * Each name selects a separate preferences file on the device.
     */
    private static final String PREF_CITY_INFO = "pref_city_info";
    private static final String PREF_INIT_INFO = "pref_init_info";
    private static final String PREF_ADVERT_INFO = "pref_advert_info";


    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully built manager.
     */
    private static volatile SharedPrefManager sharedPrefManager;

    /**
     * sharePre user
     */
    private SharePreUser mSharePreUser;

    /**
     * sharePre city
     */
    private SharedPrefCity mSharedPrefCity;

    /**
     * sharePre init
     */
    private SharedPrefInit mSharedPrefInit;

    /**
     * sharePre advert
     */
    private SharedPrefAdvert mSharedPrefAdvert;

    /**
     * Double-checked locking: the lock is taken only while the field is null, and the inner check
     * stops a second instance.
     */
    public static SharedPrefManager getInstance() {
        if (sharedPrefManager == null) {
            synchronized (SharedPrefManager.class) {
                if (sharedPrefManager == null) {
                    sharedPrefManager = new SharedPrefManager();
                }
            }
        }
        return sharedPrefManager;
    }

    /**
     * Created on first call and stored in the field, so later calls return the same wrapper over
     * the advert file.
     */
    public SharedPrefAdvert getSharedPrefAdvert() {
        if (mSharedPrefAdvert == null) {
            mSharedPrefAdvert = new SharedPrefAdvert(PREF_ADVERT_INFO);
        }
        return mSharedPrefAdvert;
    }

    public SharedPrefInit getSharedPrefInit() {
        if (mSharedPrefInit == null) {
            mSharedPrefInit = new SharedPrefInit(PREF_INIT_INFO);
        }
        return mSharedPrefInit;
    }

    public SharePreUser getSharePreUser() {
        if (mSharePreUser == null) {
            mSharePreUser = new SharePreUser(PREF_USER_INFO);
        }
        return mSharePreUser;
    }

    public SharedPrefCity getSharedPrefCity() {
        if (mSharedPrefCity == null) {
            mSharedPrefCity = new SharedPrefCity(PREF_CITY_INFO);
        }
        return mSharedPrefCity;
    }

    @Override
    public void initOnApplicationCreate(Context context) {

    }

    @Override
    public void clearOnApplicationQuit() {

    }
}
