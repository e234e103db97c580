/*
 * Keeps a companion service for location tracking running. Each start command binds to
 * TravelGpsService with BIND_IMPORTANT. When that connection is lost, the tracker is started and
 * bound again if the travel_foot_print preference is true. On versions after N_MR1 the service
 * runs in the foreground with a bare notification on its own channel. It returns START_STICKY, and
 * when destroyed it unbinds and starts itself again under the same preference.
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
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.calrifen.travel.bridge.cache.sharePref.SharedPrefInit;
import com.calrifen.travel.bridge.cache.sharePref.SharedPrefManager;
import com.calrifen.travel.utils.LogUtils;

public class GpsDaemonService extends Service {

    private String TAG = getClass().getSimpleName();
    private static final String NOTIFICATION_CHANNEL_NAME = "DaemonLocation";
    private NotificationManager notificationManager = null;
    private boolean isCreateChannel = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Above N_MR1, that is from O onward, the service runs in the foreground under
        // notification id 2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            startForeground(2, buildNotification());
        }
    }

    /**
     * 使用简单通知来启动前台服务
     */
    private Notification buildNotification() {
        // The channel id is the class's simple name, and the channel is created once per instance.
        // Apart from the channel, nothing is set on the notification.
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(notificationManager == null){
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>=26建议使用此种方式创建通知栏
            String CHANNEL_ONE_ID = TAG;
            //Build.VERSION_CODES.O是版本号
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                //是否开启指示灯
                notificationChannel.enableLights(false);
                //是否在桌面图标上显示角标
                notificationChannel.setShowBadge(false);

                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        return builder.build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command binds again with the same connection object.
        LogUtils.show(TAG,"onStartCommand");
        //绑定建立链接
        bindService(new Intent(this, TravelGpsService.class), mServiceConnection, Context.BIND_IMPORTANT);
        //返回值为START_STICKY的特性就是会被杀死重启
        //START_STICKY_COMPATIBILITY:兼容版本，不保证一定被重启
        //START_NOT_STICKY:不存在返回
        //START_REDELIVER_INTENT:重传值
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new GpsDaemonBinder();
    }

    /**
     * Hands in-process clients the running service instance.
     */
    class GpsDaemonBinder extends Binder{
        public GpsDaemonService getService(){
            return GpsDaemonService.this;
        }
    }

    /**
     * One connection object is shared by every bind, by the rebind below and by the unbind in
     * onDestroy.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.show(TAG,"onServiceConnected !!!");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when an established connection is lost, not when unbindService
            // is called.
            LogUtils.show(TAG,"onServiceDisconnected !!!");
            SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
            LogUtils.show(TAG,"TRAVEL_FOOT_PRINT : " + sharedPrefInit.getBoolean("travel_foot_print", false));
            // Starts the service before binding, so it stays started even without the binding.
            // Nothing happens while the preference is false.
            if(sharedPrefInit.getBoolean("travel_foot_print", false)) {
                startService(new Intent(GpsDaemonService.this, TravelGpsService.class));
                bindService(new Intent(GpsDaemonService.this, TravelGpsService.class), mServiceConnection, Context.BIND_IMPORTANT);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds before the possible restart below.
        unbindService(mServiceConnection);
        SharedPrefInit sharedPrefInit = SharedPrefManager.getInstance().getSharedPrefInit();
        if(sharedPrefInit.getBoolean("travel_foot_print", false)) {
            // While tracking is enabled, a fresh start of this service is requested.
            startService(new Intent(getApplicationContext(), GpsDaemonService.class));
        }
        LogUtils.show(TAG,"onDestroy");
    }
}
