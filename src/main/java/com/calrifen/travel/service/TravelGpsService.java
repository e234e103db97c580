/*
 * Keeps AMap location running in the background and stores each successful fix as a TravelFootRo
 * row in Realm with the save time and current user id. onCreate takes a partial wake lock with a
 * five-minute timeout; each start command makes sure the location client is running in background
 * mode with a notification, then starts and binds GpsDaemonService. That binding acts as a
 * watchdog: when the daemon disconnects and the travel_foot_print preference is true, it is
 * started and bound again. onDestroy stops and destroys the location client and unbinds the
 * daemon.
 */
package com.calrifen.travel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.realm.TravelFootRo;
import com.calrifen.travel.bridge.cache.database.RealmObservable;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

public class TravelGpsService extends Service implements AMapLocationListener {

    private String TAG = getClass().getSimpleName();
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    /**
     * Created on the first start command and reused afterwards; null again only after onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private PowerManager.WakeLock wakeLock = null;

    private NotificationManager notificationManager = null;
    /**
     * Set once the channel exists so later builds skip creating it; it lives per service instance.
     */
    private boolean isCreateChannel = false;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG, "onCreate");

        // Requested once per instance; 5*60*1000L is 300000 ms, after which the system releases
        // the lock by itself.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (null != pm)
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            if (null != wakeLock) {
                LogUtils.show(TAG, "call acquireWakeLock");
                wakeLock.acquire(5*60*1000L);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.show(TAG, "onStartCommand");
        // Repeated start commands do not restart location, since initLocation only configures and
        // starts a client that is not already started.
        initLocation();

        // Starting the daemon before binding lets it keep running apart from this binding;
        // BIND_ABOVE_CLIENT asks the system to treat the daemon as more important than this
        // service.
        startService(new Intent(this, GpsDaemonService.class));
        bindService(new Intent(this, GpsDaemonService.class), mServiceConnection,
                Context.BIND_ABOVE_CLIENT);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService hands back this instance, which works
        // only for clients in the same process.
        return new TravelGpsBinder();
    }

    class TravelGpsBinder extends Binder {
        public TravelGpsService getService() {
            return TravelGpsService.this;
        }
    }

    @Override
    public void onDestroy() {
        // Stops updates and leaves background mode before destroying the client, then clears both
        // fields so a later initLocation would build a new one.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();

            locationClient = null;
            locationOption = null;
        }
        super.onDestroy();

        // An explicit unbind does not trigger onServiceDisconnected, so the daemon is not revived
        // from this path.
        unbindService(mServiceConnection);
        LogUtils.show(TAG, "onDestroy");
    }

    private void initLocation() {
        if (null == locationClient) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }

        if (!locationClient.isStarted()) {
            locationOption = getDefaultOption();
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(this);

            locationClient.startLocation();
            // Switches the client to background mode with the notification from buildNotification,
            // only when location was just started.
            locationClient.enableBackgroundLocation(2018, buildNotification());
        }
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // Only the location purpose is set; every other option keeps its AMap default.
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        return locationOption;
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        // Fixes that are null or carry an error code are dropped, so nothing is stored for them.
        if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            RealmObservable
                    .createObservable(new Function<Realm, TravelFootRo>() {
                        @Override
                        public TravelFootRo apply(Realm realm) throws Exception {
                            // Runs on an io thread; the row records the wall-clock time of saving,
                            // not a time taken from aMapLocation.
                            TravelFootRo user = new TravelFootRo();
                            user.setSaveTime(System.currentTimeMillis());
                            user.setUserId(VSApplication.getUserId_2());
                            user.setLat(aMapLocation.getLatitude());
                            user.setLng(aMapLocation.getLongitude());
                            // copyToRealm returns the Realm copy that onNext then logs.
                            return realm.copyToRealm(user);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TravelFootRo>() {

                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(TravelFootRo travelRo) {
                            LogUtils.show(TAG, "onSuccess : " + VSApplication.getUserId_2() +
                                    " " + travelRo.getLng() +
                                    " " + travelRo.getLat());
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            // Disposes the subscription after the single save completes; onError
                            // only logs and leaves it as is.
                            if (null != disposable && !disposable.isDisposed())
                                disposable.dispose();
                        }
                    });
        }
    }

    /**
     * 初始化通知栏
     *
     */
    private Notification buildNotification() {

        Notification.Builder builder;
        // Android O and later need a channel for the notification, and the package name serves as
        // its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建一个NotificationManager的引用
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if(!isCreateChannel) {
                // 创建一个Channel对象
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                // 配置notification Channel
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);

                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);

        } else {
            builder = new Notification.Builder(getApplicationContext());
        }

        // Both branches share this content; setWhen stamps the notification with its build time.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.setting_travel_notice))
                    .setWhen(System.currentTimeMillis());

        return builder.build();
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.show(TAG, "onServiceConnected !!!");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.show(TAG, "onServiceDisconnected !!!");

            // The preference is read on each disconnect, so turning off travel_foot_print stops
            // the daemon from being revived.
            SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
            LogUtils.show(TAG, "TRAVEL_FOOT_PRINT : " + sharedPrefInit.getBoolean("travel_foot_print", false));
            if(sharedPrefInit.getBoolean("travel_foot_print", false)) {
                // Passes the same connection object again, so the next disconnect runs this method
                // once more.
                startService(new Intent(TravelGpsService.this, GpsDaemonService.class));
                bindService(new Intent(TravelGpsService.this, GpsDaemonService.class), mServiceConnection, Context.BIND_ABOVE_CLIENT);
            }
        }
    };
}
