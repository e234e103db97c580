/*
 * Runs one file download as an unbound started service. onStartCommand reads the url and isApk
 * extras, builds a progress notification and calls downloadFile. downloadFile fetches the body
 * through the Retrofit download API on an io thread, streams it into a file, and emits one shared
 * DownloadInfo each time the whole percent changes. Those emissions arrive on the main thread,
 * where updateProgress refreshes the notification and, for APKs, posts DownloadApkBean events. On
 * completion or error the notification is cancelled, a final event is posted and the service stops
 * itself, and onDestroy disposes any live subscription.
 */
package com.calrifen.travel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.calrifen.travel.R;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.bean.bean.DownloadApkBean;
import com.calrifen.travel.bean.event.DownloadEvent;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.http.DownloadInfo;
import com.calrifen.travel.bridge.http.RetrofitClient;
import com.calrifen.travel.netapi.InitServer;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.MediaScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {

    private String TAG = getClass().getSimpleName();
    private static final String NOTIFICATION_CHANNEL_NAME = "downloadAPK";
    /**
     * One fixed id is used by every notify and cancel, so each progress update replaces the same
     * notification and teardown removes it.
     */
    private static final int NOTIFICATION_NO = 103;
    private NotificationManager notificationManager = null;
    private Notification.Builder mBuilder;
    /**
     * Per-instance guard so that later start commands on the same instance do not create the
     * channel again.
     */
    private boolean isCreateChannel = false;
    /**
     * Static and visible outside the class. It is set true only in updateProgress and reset on
     * error, on completion and in onDestroy, so it is true only after progress has been reported
     * for a download that has not yet ended.
     */
    public static boolean isDownload = false;
    /**
     * Holds the download subscription added in onSubscribe, so that onDestroy can dispose it and
     * stop results reaching this instance.
     */
    private CompositeDisposable mCompositeDisposable;
    private String mDownloadUrl;
    /**
     * Defaults to true when the start intent carries no isApk extra. updateProgress and the
     * observer read it each time an event arrives.
     */
    private boolean isApk = true;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.show(TAG,"onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.show(TAG,"onStartCommand");
        // Created once per instance and reused by later start commands.
        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
        // A restart delivers a null intent, and in that case nothing is downloaded.
        if(intent != null) {
            if(notificationManager == null){
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            // Each command gets a fresh builder whose bar starts again at 0 of 100.
            mBuilder = buildNotification();
            mDownloadUrl = intent.getStringExtra("url");
            isApk = intent.getBooleanExtra("isApk", true);
            LogUtils.show(TAG,"mDownloadUrl : " + mDownloadUrl);
            // downloadFile reads mDownloadUrl and isApk at call time to fix the file name and the
            // target directory.
            downloadFile();
        }
        // The default Service return value is used, so a sticky restart would arrive with the null
        // intent skipped above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        isDownload = false;
        if (mCompositeDisposable != null) {
            // Disposing cuts the observer off, so no later onNext touches the notification after
            // the service is gone.
            mCompositeDisposable.dispose();
            LogUtils.show(TAG,"*** mCompositeDisposable dispose !!! ***");
        }
        if(notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_NO);
        }
        super.onDestroy();
        LogUtils.show(TAG,"onDestroy !!!");
    }

    /**
     * Called on the main thread for each emitted DownloadInfo. It fills the download_progress
     * template with the percent and a readable speed, then updates the title, the text and a
     * determinate bar out of 100. For APK downloads it also posts the same message as an
     * incomplete DownloadApkBean.
     */
    private void updateProgress(int progress, long speed) {
        isDownload = true;
        LogUtils.show(TAG, "progress : " + progress  + " speed : " + speed);
        String template = getString(R.string.download_progress);
        String msg = String.format(Locale.getDefault(), template, progress, getReadableFileSize(speed));
        // APK downloads use a string resource for the title, and other files use a fixed literal.
        mBuilder.setContentTitle(isApk ? getResources().getString(R.string.download_notification_title) : "下载认证公函")
                .setContentText(msg)
                .setProgress(100, progress, false);
        //立即通知更新
        notificationManager.notify(NOTIFICATION_NO, mBuilder.build());
        if(isApk) {
            DownloadApkBean bean = new DownloadApkBean();
            bean.setComplete(false);
            bean.setProgress(progress);
            bean.setMsg(msg);
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * Chooses the unit from the whole part of the logarithm base 1024. For 1536 the ratio is
     * log10(1536)/log10(1024), about 1.06, so flag is 1 and 1536/1024 gives "1.5 KB". For 500,
     * flag is 0 and the result is "500 B". Zero or negative input returns "0" before the
     * logarithm, which is undefined there.
     */
    private String getReadableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        int flag = (int) (Math.log10(size)/Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(size / Math.pow(1024, flag)) + " " + units[flag];
    }

    /**
     * Depends on onStartCommand having fetched notificationManager first. On O and later, builders
     * need a channel id, so a channel keyed by the package name is created the first time. Earlier
     * versions use the constructor without a channel. The builder starts with the launcher icon,
     * the app name, the background-download text and an empty bar, which updateProgress
     * overwrites.
     */
    private Notification.Builder buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O上对Notification进行了修改，如果设置的targetSDKVersion>=26建议使用此种方式创建通知栏
            String CHANNEL_ONE_ID = getPackageName();
            //Build.VERSION_CODES.O是版本号
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                //是否开启指示灯
                notificationChannel.enableLights(true);
                //指示灯颜色
                notificationChannel.setLightColor(Color.BLUE);
                //是否在桌面图标上显示角标
                notificationChannel.setShowBadge(true);

                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher) //设置图标
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(getResources().getString(R.string.dialog_download_backstage)) //通知内容
                .setWhen(System.currentTimeMillis()) //通知生成的时间
                .setProgress(100, 0, false);
        return builder;
    }

    public void downloadFile() {
        final DownloadInfo downloadInfo = new DownloadInfo();
        // Keeps what follows the last slash. For a URL ending in /files/app.apk, substring gives
        // "/app.apk" and replace strips the slash, leaving "app.apk". Any query string stays part
        // of the name.
        final String fileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/")).replace("/", "");
        LogUtils.show(TAG, "fileName : " + fileName);
        // APKs go to the version-update path and other files go to the cache path.
        final String destDir = isApk ? FileStorageManager.getInstance().getVersionUpdatePath() : FileStorageManager.getInstance().getCacheFilePath();
        // A "preparing" event at progress 0 is posted before the request, so subscribers can show
        // a state before the first byte arrives.
        if(isApk) {
            DownloadApkBean bean = new DownloadApkBean();
            bean.setComplete(false);
            bean.setProgress(0);
            bean.setMsg(getResources().getString(R.string.download_status_prepare));
            EventBus.getDefault().post(bean);
        }
        // The request is subscribed on io. flatMap turns the single ResponseBody into a stream of
        // progress emissions. observeOn then moves delivery to the main thread, where
        // notifications and events are handled.
        RetrofitClient.getInstance().create(InitServer.class).downloadFile(mDownloadUrl)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new Function<ResponseBody, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(final ResponseBody body) throws Exception {
                        // Runs on the io thread that delivered the body. It writes the file and
                        // emits progress as it goes.
                        return Observable.create(new ObservableOnSubscribe<DownloadInfo>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadInfo> emitter) throws Exception {
                                InputStream is = null;
                                // Data is read in 2 KB chunks, and progress is recomputed after
                                // every chunk.
                                byte[] buf = new byte[2048];
                                int len = 0;
                                FileOutputStream fos = null;
                                try {
                                    long currentSize = 0;
                                    long total = body.contentLength();
                                    is = body.byteStream();
                                    File file = new File(destDir, fileName);
                                    // The same DownloadInfo object is updated and emitted again
                                    // and again. The observer reads its fields when each emission
                                    // arrives.
                                    downloadInfo.setFile(file);
                                    downloadInfo.setFileSize(total);
                                    // Creates the destination directory, including its parents,
                                    // before the output stream opens the file.
                                    File dir = new File(destDir);
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    fos = new FileOutputStream(file);

                                    // The start time used to compute the average speed.
                                    long startSpeedTime = System.currentTimeMillis();
                                    long speed;
                                    long speedTotal;
                                    int progress;
                                    int recordProgress = 0;

                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                        currentSize += len;

                                        // Whole percent of the content length. For example,
                                        // 3,072,000 of 10,240,000 bytes gives
                                        // 307,200,000/10,240,000 = 30.
                                        progress = (int) (currentSize * 100 / total);
                                        // Elapsed whole seconds, raised to 1 during the first
                                        // second so the division below never uses 0. Speed is the
                                        // average in bytes per second since the start: 3,072,000
                                        // bytes after 4.7 s counts as 4 s, giving 768,000.
                                        speedTotal = (System.currentTimeMillis() - startSpeedTime) / 1000;
                                        if (speedTotal == 0){
                                            speedTotal = 1L;
                                        }
                                        speed = currentSize/speedTotal;
                                        // Emits only when the percent is above 0 and differs from
                                        // the previous chunk's. This keeps emissions to about one
                                        // per percent, however many chunks arrive.
                                        if ((progress > 0 && progress != recordProgress)){
                                            downloadInfo.setSpeed(speed);
                                            downloadInfo.setProgress(progress);
                                            downloadInfo.setCurrentSize(currentSize);
                                            emitter.onNext(downloadInfo);
                                        }
                                        recordProgress = progress;
                                    }
                                    // Flushes before onComplete, so the written data is pushed to
                                    // the file before completion is reported.
                                    fos.flush();
                                    downloadInfo.setFile(file);
                                    emitter.onComplete();
                                } catch (Exception e) {
                                    // Any failure during streaming is stored on the shared info
                                    // and sent to onError.
                                    downloadInfo.setErrorMsg(e);
                                    emitter.onError(e);
                                } finally {
                                    // Both streams are closed on success and on failure. Errors
                                    // while closing are only printed.
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                        if (is != null) {
                                            is.close();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy dispose it.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DownloadInfo info) {
                        updateProgress(info.getProgress(), info.getSpeed());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure text is the download_error template filled with the
                        // exception's message.
                        String msg = String.format(Locale.getDefault(), getString(R.string.download_error), e.getMessage());
                        isDownload = false;
                        if(notificationManager != null) {
                            notificationManager.cancel(NOTIFICATION_NO);
                        }
                        if(isApk) {
                            DownloadApkBean bean = new DownloadApkBean();
                            bean.setComplete(false);
                            // For APK subscribers, progress -1 together with complete false marks
                            // a failure. Success also uses -1, but with complete true.
                            bean.setProgress(-1);
                            bean.setMsg(msg);
                            EventBus.getDefault().post(bean);
                        }
                        // stopSelf leads to onDestroy, which cancels the notification again and
                        // disposes the subscription.
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.show(TAG, "download onComplete : " + downloadInfo.getFile().getPath());
                        isDownload = false;
                        if(notificationManager != null) {
                            notificationManager.cancel(NOTIFICATION_NO);
                        }
                        if(isApk) {
                            DownloadApkBean bean = new DownloadApkBean();
                            bean.setPath(downloadInfo.getFile().getPath());
                            bean.setComplete(true);
                            bean.setProgress(-1);
                            bean.setMsg(getResources().getString(R.string.download_status_finish));
                            EventBus.getDefault().post(bean);
                        }else{
                            // Files that are not APKs are handed to MediaScanner with the MIME
                            // type looked up for jpg, whatever the real extension. A DownloadEvent
                            // carrying the path is then posted.
                            MediaScanner mediaScanner = new MediaScanner(VSApplication.getInstance().getApplicationContext());
                            String[] paths = {downloadInfo.getFile().getPath()};
                            String[] mimeTypes  = {
                                    MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")};

                            mediaScanner.scanFiles(paths, mimeTypes);
                            EventBus.getDefault().post(new DownloadEvent(downloadInfo.getFile().getPath()));
                        }
                        stopSelf();
                    }
                });
    }

}
