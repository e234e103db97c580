/*
 * Application subclass that sets up the map, the Realm database, crash reporting, push, social
 * sharing, ffmpeg and toasts in onCreate, then acts as a static hub for the whole app. It keeps a
 * static list of open activities that BaseActivity fills and empties, a list of fragment touch
 * listeners, a video cache proxy built on first use, and readers for the saved user profile. The
 * user-level checks nest: the experience level counts as VIP, and VIP counts as business. Both
 * this class and BaseActivity pin font scale to 1, so the system font size does not change
 * layouts.
 */
package com.calrifen.travel.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.calrifen.travel.bridge.cache.database.Migration;
import com.calrifen.travel.bridge.cache.sharePref.SharePreUser;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.constant.UrlConstants;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.listener.FragmentOnTouchListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VSApplication extends Application {

    /**
     * BaseActivity.onCreate adds to this list through addActivity and its onDestroy removes from
     * it through deleteActivity; being static, it lives as long as the process.
     */
    public static List<Activity> activityList = new ArrayList<>();
    /**
     * Holds fragment touch listeners registered through BaseActivity; the 10 is only the initial
     * capacity.
     */
    public static ArrayList<FragmentOnTouchListener> onTouchListeners = new ArrayList<FragmentOnTouchListener>(10);
    /**
     * Set first thing in onCreate; getInstance and getMapStyleOptions dereference it, so they must
     * not run before the application is created.
     */
    public static VSApplication instance;
    /**
     * getProxy builds this on the first call and then reuses it for the life of the process.
     */
    private HttpProxyCacheServer proxy;

    /**
     * Returns the application context, not the VSApplication object itself.
     */
    public static Context getInstance() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initialisers below, so anything they trigger that calls getInstance
        // finds it set.
        instance = this;
        MapsInitializer.loadWorldGridMap(true);

        //初始化Realm数据库
        initRealm();
        initBugly();
        JPushInterface.setDebugMode(true); //设置调试模式
        JPushInterface.init(this);     		// 初始化极光推送
        String id = JPushInterface.getRegistrationID(this);
        LogUtils.show("VSApplication","getRegistrationID : " + id);

        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng",
                1, "");

        // 微信平台参数设置
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://api.weibo.com/oauth2/default.html");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //log开关设置
        UMConfigure.setLogEnabled(false);

        //RxFFmpeg调试模式
        RxFFmpegInvoke.getInstance().setDebug(false);

        //初始化ToastUtils
        ToastUtils.init(this);
    }

    /**
     * 写上此方法保证APP系统字体大小不会影响到APP展示效果
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting scaledDensity on the
        // current display metrics; its return value is dropped.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        android.content.res.Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Acts only when the system font size differs from default; at scale 1 the original
        // resources are returned untouched.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            // A context built from the changed configuration supplies resources with fontScale 1,
            // and scaledDensity becomes density × 1.0, so sp units size exactly like dp.
            Context context = createConfigurationContext(config);
            res = context.getResources();
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        VSApplication app = (VSApplication) context.getApplicationContext();
        // The context's application context must be a VSApplication, or the cast throws; the first
        // call builds the server and later calls return the same one.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    //初始化Realm
    private void initRealm() {
        Realm.init(this);
        // Schema version 16: opening a database file written with a lower version runs Migration,
        // so any schema change needs this number raised and Migration extended to match.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder().name("calriFen.realm")
                .schemaVersion(16L)
                .migration(new Migration()).build();

        //设置新创建的配置为默认配置
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    //初始化Bugly
    private void initBugly() {
        Context context = this;
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash uploads are enabled only in the main process, whose name equals the package name;
        // if the process name could not be read (null), uploading stays on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL characters; readLine returns it all,
            // and trim strips the trailing NULs because they sort below space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // An empty read is returned as is, so the caller's equals check sees an empty string
            // rather than null.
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
        // Reached only when reading failed; initBugly treats null like the main process.
        return null;
    }

    /**
     * Each user getter reads the saved profile and returns "" when the key was never saved.
     */
    public static String getUserId_2() {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        return sharePreUser.getString(SharePreUser.USER_ID, "");
    }

    public static String getUserName() {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        return sharePreUser.getString(SharePreUser.USER_NAME, "");
    }

    public static String getUserHeadImg() {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        return sharePreUser.getString(SharePreUser.USER_HEAD_IMG, "");
    }

    public static String getUserToken() {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        return sharePreUser.getString(SharePreUser.USER_TOKEN, "");
    }

    public static String getUserLevel() {
        SharePreUser sharePreUser = SharedPrefManager.getInstance().getSharePreUser();
        return sharePreUser.getString(SharePreUser.USER_LEVEL, "");
    }

    public static CustomMapStyleOptions getMapStyleOptions() {
        CustomMapStyleOptions styleOptions = new CustomMapStyleOptions();
        try {
            // Reads the whole style asset into memory; on IOException the options are returned
            // without style data.
            styleOptions.setStyleData(GeneralUtils.InputStreamToByte(VSApplication.getInstance().getAssets().open("style.data")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return styleOptions;
    }

    /**
     * 是否是高级会员，包括体验会员
     */
    public static boolean isVipUser() {
        // Uses the saved level, which is "" when none is stored, so a user with no saved level is
        // not VIP.
        return isVip(getUserLevel());
    }

    /**
     * 是否是高级会员，包括体验会员
     * userLevel==null时会返回false
     */
    public static boolean isVipUser(String userLevel) {
        return GeneralUtils.isNotNull(userLevel) && isVip(userLevel);
    }

    /**
     * 是否是企业账号
     */
    public static boolean isBusinessUser() {
        return isBusinessUser(getUserLevel());
    }

    /**
     * 是否是企业账号
     * userLevel==null时会返回false
     */
    public static boolean isBusinessUser(String userLevel) {
        // Levels "2" and "3" are business, and every VIP level counts as well; for example "6"
        // goes through isVipUser, then isVip, then isExperienceUser, and comes out true.
        return GeneralUtils.isNotNull(userLevel) && (userLevel.equals("2") || userLevel.equals("3") || isVipUser(userLevel));
    }

    /**
     * 是否是普通用户
     */
    public static boolean isNormalUser() {
        // Only level "1" is normal; the "" stored for a missing level gives false.
        return isNormal(getUserLevel());
    }

    /**
     * 是否是普通用户
     * userLevel==null时会返回false
     */
    public static boolean isNormalUser(String userLevel) {
        return GeneralUtils.isNotNull(userLevel) && isNormal(userLevel);
    }

    /**
     * 是否是体验用户
     */
    public static boolean isExperienceUser() {
        return isExperience(getUserLevel());
    }

    /**
     * 是否是体验用户
     */
    public static boolean isExperienceUser(String userLevel) {
        return isExperience(userLevel);
    }

    private static boolean isNormal(String userLevel) {
        return userLevel.equals("1");
    }

    private static boolean isVip(String userLevel) {
        // VIP covers "4", "5" and the experience level "6".
        return userLevel.equals("4") || userLevel.equals("5") || isExperienceUser(userLevel);
    }

    private static boolean isExperience(String userLevel) {
        return userLevel.equals("6");
    }

    public static String getBaseUrl() {
        // URL_BASE is used when it passes isNotNull; otherwise the domain saved under "domainName"
        // is returned, or "" if none was stored.
        if (GeneralUtils.isNotNull(UrlConstants.URL_BASE))
            return UrlConstants.URL_BASE;
        return SharedPrefManager.getInstance().getSharedPrefInit().getString("domainName", "");
    }


    /**
     * 保存当前Activity
     */
    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 删除Activity
     */
    public static void deleteActivity(Activity activity) {
        if (activity != null) {
            // Removes the activity from the list first, then finishes it; BaseActivity calls this
            // from its onDestroy.
            activityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭所有Activity
     */
    public static void closeAllActivity() {
        // Finishes every tracked activity that is still alive; each BaseActivity drops out of the
        // list later, when its onDestroy calls deleteActivity.
        for (Activity activity : activityList) {
            if (activity != null && !activity.isDestroyed())
                activity.finish();
        }
    }
}
