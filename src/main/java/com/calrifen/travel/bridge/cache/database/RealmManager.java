package com.calrifen.travel.bridge.cache.database;

import android.content.Context;

import com.calrifen.travel.bridge.BridgeLifeCycleListener;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Holds the file name and the schema version numbers that Migration compares oldVersion against.
 * The values must stay consecutive, because each migration step adds exactly one.
 * It is also the database bridge: getRealm opens a Realm on the configuration given to getInstance.
 */
public class RealmManager implements BridgeLifeCycleListener {
    //数据库名称及版本
    public final static String DATA_BASE_NAME = "calriFen.realm";
    /**
     * This is the oldest version Migration knows how to upgrade. Files older than 3 match no block
     * and are left unchanged.
     */
    public final static int DATA_BASE_VERSION = 3;
    public final static int DATA_BASE_VERSION_FOUR = 4;
    public final static int DATA_BASE_VERSION_FIVE = 5;
    public final static int DATA_BASE_VERSION_SIX = 6;
    public final static int DATA_BASE_VERSION_SEVEN = 7;
    public final static int DATA_BASE_VERSION_EIGHT = 8;
    public final static int DATA_BASE_VERSION_NINE = 9;
    public final static int DATA_BASE_VERSION_TEN = 10;
    public final static int DATA_BASE_VERSION_K = 11;
    public final static int DATA_BASE_VERSION_L = 12;
    public final static int DATA_BASE_VERSION_M = 13;
    public final static int DATA_BASE_VERSION_N = 14;
    public final static int DATA_BASE_VERSION_O = 15;
    /**
     * Version 16 has no matching block in Migration. It is the state reached after the version-15
     * block runs.
     */
    public final static int DATA_BASE_VERSION_P = 16;

    private static volatile RealmManager realmManager;

    private RealmConfiguration mConfiguration;

    private RealmManager(RealmConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * The first call fixes the configuration; later calls return the same manager.
     */
    public static RealmManager getInstance(RealmConfiguration configuration) {
        if (realmManager == null) {
            synchronized (RealmManager.class) {
                if (realmManager == null) {
                    realmManager = new RealmManager(configuration);
                }
            }
        }
        return realmManager;
    }

    /**
     * Each call opens a new Realm instance; the caller closes it when done.
     */
    public Realm getRealm() {
        return Realm.getInstance(mConfiguration);
    }

    @Override
    public void initOnApplicationCreate(Context context) {

    }

    @Override
    public void clearOnApplicationQuit() {
        realmManager = null;
    }
}
