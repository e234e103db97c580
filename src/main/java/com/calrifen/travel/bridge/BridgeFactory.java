/*
 * Builds the app's shared services once at startup and hands them out by key. init creates the
 * singleton, then each storage, preference, HTTP and database step constructs one manager, stores
 * it in mBridges under a Bridges key and also passes it to BridgeLifeCycleSetKeeper. FFmpeg, Bugly
 * and the AMap world map are set up only as side effects and are not stored. getBridge reads the
 * map, so it works only between init and destroy; before init or after destroy model is null and
 * the lookup throws NullPointerException.
 */
package com.calrifen.travel.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.MapsInitializer;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.tencent.bugly.crashreport.CrashReport;
import com.calrifen.travel.bridge.cache.database.Migration;
import com.calrifen.travel.bridge.cache.database.RealmManager;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.bridge.http.HttpCallServer;
import com.calrifen.travel.utils.LogUtils;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * 接口工厂
 */
public class BridgeFactory {

    /**
     * Key is one of the Bridges constants; value is the manager created by the matching init step.
     */
    private HashMap<String, Object> mBridges;
    private static BridgeFactory model;

    private BridgeFactory() {
        mBridges = new HashMap<>();
    }

    /**
     * Calling init again replaces model with a fresh map and builds and registers new managers.
     */
    public static void init(Context context) {
        model = new BridgeFactory();

        model.iniLocalFileStorageManager();
        model.initPreferenceManager();

        model.initHttpManager(context);

        model.initRealmManager(context);

        model.initFFmepg(context);

        model.initBugly(context);


        MapsInitializer.loadWorldGridMap(true);
    }

    /**
     * Only drops the references; the managers' own clearOnApplicationQuit is not called from here.
     */
    public static void destroy() {
        model.mBridges = null;
        model = null;
    }

    /**
     * manager 初始化
     */
    private void iniLocalFileStorageManager() {
        FileStorageManager mFileStorageManager = new FileStorageManager();
        model.mBridges.put(Bridges.LOCAL_FILE_STORAGE, mFileStorageManager);

        // The keeper receives the same instance that sits in the map, so both refer to one object.
        BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(mFileStorageManager);
    }

    private void initPreferenceManager() {
        SharedPrefManager mPrefManager = new SharedPrefManager();
        model.mBridges.put(Bridges.SHARED_PREFERENCE, mPrefManager);

        BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(mPrefManager);

    }

    private void initHttpManager(Context context) {
        // Both timeouts copy HttpCallServer.NORMAL_CONNECTION_TIMEOUT (10000 ms) at this moment,
        // so changing that static field later does not alter this config; retry(2) lets NoHttp
        // repeat a failed request twice.
        InitializationConfig config = InitializationConfig.newBuilder(context)

                .networkExecutor(new OkHttpNetworkExecutor())
                .connectionTimeout(HttpCallServer.NORMAL_CONNECTION_TIMEOUT)    // 默认连接超时时间。
                .readTimeout(HttpCallServer.NORMAL_CONNECTION_TIMEOUT)       // 默认服务器响应超时时间。
                .retry(2)
                .build();
        // Must run before HttpCallServer.getInstance, whose first call builds its queues through
        // NoHttp.newRequestQueue.
        NoHttp.initialize(config);

        HttpCallServer mHttpCallServer = HttpCallServer.getInstance();
        model.mBridges.put(Bridges.HTTP, mHttpCallServer);

        BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(mHttpCallServer);
    }

    private void initRealmManager(Context context) {
        // Realm.init has to come before building the configuration and before any Realm use.
        Realm.init(context);
        // An existing file with a schema version below 7 is passed through Migration when it is
        // opened; raising this number requires a matching migration step.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name("calriFen.realm")
                .schemaVersion(7)
                .migration(new Migration())
                .build();
        // Makes Realm.getDefaultInstance open the same file and schema that RealmManager is given.
        Realm.setDefaultConfiguration(realmConfiguration);

        RealmManager mRealmManager = RealmManager.getInstance(realmConfiguration);
        model.mBridges.put(Bridges.DATA_BASE, mRealmManager);

        BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(mRealmManager);
    }

    private void initFFmepg(Context context) {
        try {
            // The load outcome is only logged by the handler; on a device without FFmpeg support
            // the exception below is printed and startup carries on.
            FFmpeg.getInstance(context).loadBinary(new FFmpegLoadBinaryResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure() {
                    LogUtils.show(getClass().getSimpleName(),"init ffmpeg onFailure");
                }

                @Override
                public void onSuccess() {
                    LogUtils.show(getClass().getSimpleName(),"init ffmpeg onSuccess");
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            e.printStackTrace();
        }
    }

    private void initBugly(Context context) {
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crashes upload only from the main process, whose name equals the package (e.g.
        // com.calrifen.travel), or when the name could not be read; a process such as
        // com.calrifen.travel:remote does not upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false,strategy);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process arguments separated by NUL characters, and readLine stops
            // at a newline, not at NUL.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes characters up to U+0020, which includes NUL, so
                // "com.calrifen.travel\0" becomes "com.calrifen.travel".
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when reading failed; initBugly treats null as the main process.
        return null;
    }

    /**
     * Unchecked cast to whatever type the caller assigns the result to, so a wrong type fails as
     * ClassCastException at the caller, not here.
     */
    public static <V> V getBridge(String bridgeName) {
        Object bridge = model.mBridges.get(bridgeName);
        if (bridge == null) {
            // An unknown key, or one whose init step never ran, fails here instead of returning
            // null.
            throw new NullPointerException("-no defined bridge-");
        }
        return (V) bridge;
    }
}
