/*
 * Runs the camera screen's background work and hands the results to the view. Photos are decoded
 * from the capture bytes at a reduced sample size, turned upright and overlaid with a bitmap of
 * the watermark view. They are then saved as JPEG, compressed and stamped with GPS EXIF. Videos
 * have their display size read, a watermark PNG drawn at that size, and the two merged by FFmpeg.
 * The plain threads started here never call the view directly: they post numbered messages to
 * mHandler, which forwards progress, sizes and paths and starts compression. Every view call first
 * checks isViewAttached, so results that arrive after detach are dropped.
 */
package com.calrifen.travel.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.exifinterface.media.ExifInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalWeatherLive;
import com.calrifen.travel.application.VSApplication;
import com.calrifen.travel.base.BasePresenter;
import com.calrifen.travel.bean.bean.ExifGPSBean;
import com.calrifen.travel.bean.bean.WaterBean;
import com.calrifen.travel.bean.bean.WeatherBean;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.contract.TravelCameraContract;
import com.calrifen.travel.ui.widget.WaterMaskView;
import com.calrifen.travel.utils.GeneralUtils;
import com.calrifen.travel.utils.LogUtils;
import com.calrifen.travel.utils.compress.Luban;
import com.calrifen.travel.utils.compress.OnCompressListener;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.IOException;

/**
 * MVP
 * 相机
 */
public class TravelCameraPresenter extends BasePresenter<TravelCameraContract.View> implements TravelCameraContract.Presenter {

    /**
     * Message codes for mHandler; each worker thread posts one of these so its result is handled
     * on the handler's thread. UPDATE_PROGRESS carries a percentage in arg1 and GET_VIDEO_SIZE
     * carries width and height in arg1 and arg2, while the other two carry their payload in obj.
     */
    private static final int SAVE_WATER_PHOTO_SUCCESS = 1;
    private static final int GET_VIDEO_SIZE = 2;
    private static final int GET_VIDEO_WAITER_PIC = 3;
    private static final int UPDATE_PROGRESS = 4;

    /**
     * Attaches the view at once. mHandler is built by its field initializer before this body runs,
     * so it binds to the looper of the thread that calls this constructor.
     */
    public TravelCameraPresenter(TravelCameraContract.View view) {
        attachView(view);
    }

    @Override
    public void getWeather(LocalWeatherLive weatherLive, AMapLocation aMapLocation) {
        // Starts from the weather service's city and refines it only when a location with a
        // district exists. An empty or literal "null" city is replaced by the location's city, and
        // a district that differs is appended after a middle dot, so city A with district B
        // becomes "A·B". A district equal to the city is not doubled.
        String city = weatherLive.getCity();
        if (aMapLocation != null && GeneralUtils.isNotNull(aMapLocation.getDistrict())) {
            if (GeneralUtils.isNull(city) || city.equals("null")) {
                city = aMapLocation.getCity();
            }

            if (GeneralUtils.isNotNull(aMapLocation.getDistrict()) && !city.equals(aMapLocation.getDistrict())) {
                city = city + "·" + aMapLocation.getDistrict();
            }
        }
        // Weather and temperature pass through unchanged from the live weather; only the city
        // label is built here.
        WeatherBean bean = new WeatherBean();
        bean.setCity(city);
        bean.setWeather(weatherLive.getWeather());
        bean.setTemperature(weatherLive.getTemperature());

        if (isViewAttached()) {
            getView().showWeather(bean);
        }
    }

    /**
     * 获取水印图片
     */
    @Override
    public void getWatermarkPic(byte[] bytes, String filePath, String path, int degrees, WaterMaskView waterView, AMapLocation aMapLocation) {
        // All decoding, drawing and saving happen on a new thread, and progress and results go
        // back through mHandler. The final SAVE_WATER_PHOTO_SUCCESS message starts compression on
        // the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.show(getName(),"onPhotoTaken : " + filePath);
                LogUtils.show(getName(),"onPhotoTaken : " + bytes.length);
                int inSampleSize = 2;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first decode only fills outWidth and outHeight and allocates no pixels, so
                // the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

                int outHeight = options.outHeight;
                int outWidth = options.outWidth;

                int min = Math.min(outWidth, outHeight);
                int max = Math.max(outWidth, outHeight);

                float ratio = (float) min / max;
                // For short-to-long side ratios above 0.5625, a long side under 1664 keeps full
                // size (1) and a long side over 4990 and under 10240 gives 4. Exactly 4990, or
                // 10240 and over, gives max / 1280, and anything in between keeps the default 2.
                // Traced: 4000x3000 has ratio 0.75 and max 4000, so it stays 2; 6000x4500 gives 4;
                // 12800x9600 gives 12800 / 1280 = 10.
                if (ratio <= 1 && ratio > 0.5625) {
                    if (max < 1664) {
                        inSampleSize = 1;
                    } else if (max >= 4990) {
                        if (max > 4990 && max < 10240) {
                            inSampleSize = 4;
                        } else {
                            inSampleSize = max / 1280;
                            if (inSampleSize == 0) {
                                inSampleSize = 1;
                            }
                        }
                    }
                } else {
                    // For narrower frames, ratios over 0.5 up to 0.5625 drop to 1 only when the
                    // long side is under 1280, ratios below 0.2 use 4, and 0.2 to 0.5 keep 2. For
                    // example, 1920x1080 has ratio 0.5625 and 1920 / 1280 = 1, so it stays 2.
                    if (ratio <= 0.5625 && ratio > 0.5) {
                        if (max / 1280 == 0) {
                            inSampleSize = 1;
                        }
                    } else if (ratio < 0.2) {
                        inSampleSize = 4;
                    }
                }

                LogUtils.show(getName(),"outHeight : " + outHeight + " outWidth : " + outWidth + " inSampleSize : " + inSampleSize);

                // The second decode uses a fresh Options, so inJustDecodeBounds is off and real
                // pixels come back, scaled down by inSampleSize.
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = inSampleSize;
                Bitmap sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, option);

                // An EXIF orientation in the temporary capture file takes priority, and its angle
                // is applied directly.
                int readPictureDegree = readPictureDegree(filePath);
                LogUtils.show(getName(),"sourceBitmap getWidth : " + sourceBitmap.getWidth() + " getHeight: " + sourceBitmap.getHeight() + " degree : " + readPictureDegree);
                if (readPictureDegree != 0) {
                    sourceBitmap = rotateImage(sourceBitmap, readPictureDegree);
                } else {
                    // 可以理解为从 相机图片 获取的图片是 被旋转后的图片 需要纠正
                    if (sourceBitmap.getWidth() > sourceBitmap.getHeight()) {
                        // Only landscape bitmaps without EXIF rotation are corrected here, using
                        // the device angle passed in. 0 turns 90, 180 turns 270, 270 turns 180,
                        // and 90 is left as is. Portrait or square bitmaps are not rotated, and
                        // neither is any other angle.
                        switch (degrees) {
                            case 0:
                                sourceBitmap = rotateImage(sourceBitmap, 90);
                                break;
                            case 90:
                                break;
                            case 180:
                                sourceBitmap = rotateImage(sourceBitmap, 270);
                                break;
                            case 270:
                                sourceBitmap = rotateImage(sourceBitmap, 180);
                                break;
                        }
                    }
                }

                // Progress goes out in steps of 20 through mHandler, so the view updates on the
                // handler's thread. Each send takes a fresh Message.obtain because a sent message
                // belongs to the queue.
                Message message = Message.obtain();
                message.what = UPDATE_PROGRESS;
                message.arg1 = 20;
                mHandler.sendMessage(message);

                LogUtils.show(getName(),"sourceBitmap getWidth : " + sourceBitmap.getWidth() + " getHeight: " + sourceBitmap.getHeight());



                // The watermark is captured from the view's drawing and stretched to the exact
                // size of the upright photo, so drawing it at 0,0 covers the whole frame.
                Bitmap waterBitmap = GeneralUtils.getViewBitmap(waterView);
                LogUtils.show(getName(),"waterBitmap getWidth : " + waterBitmap.getWidth() + " getHeight: " + waterBitmap.getHeight());

                message = Message.obtain();
                message.what = UPDATE_PROGRESS;
                message.arg1 = 40;
                mHandler.sendMessage(message);

                Bitmap zoomBitmap = Bitmap.createScaledBitmap(waterBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
                // The unscaled capture and the view's drawing cache are released as soon as the
                // scaled copy exists, which keeps peak memory lower during compositing.
                waterBitmap.recycle();
                waterView.destroyDrawingCache();
                LogUtils.show(getName(),"zoomBitmap getWidth : " + zoomBitmap.getWidth() + " getHeight: " + zoomBitmap.getHeight());


                message = Message.obtain();
                message.what = UPDATE_PROGRESS;
                message.arg1 = 60;
                mHandler.sendMessage(message);

                // The source and the scaled watermark are recycled right after compositing, since
                // the result is a separate bitmap.
                Bitmap resultBitmap = createWaterMaskBitmap(sourceBitmap, zoomBitmap);
                sourceBitmap.recycle();
                zoomBitmap.recycle();
                LogUtils.show(getName(),"resultBitmap getWidth : " + resultBitmap.getWidth() + " getHeight: " + resultBitmap.getHeight());


                message = Message.obtain();
                message.what = UPDATE_PROGRESS;
                message.arg1 = 80;
                mHandler.sendMessage(message);

                // The photo is saved into the path directory under a time-stamped JPEG name, and
                // the same directory later becomes the compression target.
                String savePath = GeneralUtils.savePicture(resultBitmap, path, "waterPhoto_" + System.currentTimeMillis() + ".jpg");
                resultBitmap.recycle();
                LogUtils.show(getName(),"savePath : " + savePath);


                message = Message.obtain();
                message.what = UPDATE_PROGRESS;
                message.arg1 = 100;
                mHandler.sendMessage(message);

                // The temporary capture at filePath is deleted only after its EXIF has been read
                // and the watermarked copy saved.
                FileUtil.deleteFile(filePath);

                // The location travels with the saved path so compressImage can later write it as
                // GPS EXIF.
                WaterBean bean = new WaterBean(savePath, path, aMapLocation);
                message = Message.obtain();
                message.what = SAVE_WATER_PHOTO_SUCCESS;
                message.obj = bean;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取视频尺寸
     */
    @Override
    public void getVideoSize(String videoPath) {
        // Reads the stored frame size and rotation on a new thread and posts the size as it will
        // be displayed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A missing or unreadable file makes setDataSource throw here. The error is
                // logged, the retriever released, and no size message is sent.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(videoPath);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    try {
                        mmr.release();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    return;
                }

                String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                try {
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                LogUtils.show(getName(), "rotation : " + rotation + " width : " + width + " height : " + height);

                int imageWidth = 0;
                int imageHeight = 0;
                // A 90 or 270 rotation swaps the axes, so a 1920x1080 stream tagged 90 is reported
                // as width 1080 and height 1920. With no rotation tag both values stay 0, and 0,0
                // is still posted.
                if (rotation != null && (rotation.equals("90") || rotation.equals("270"))) {
                    imageWidth = Integer.parseInt(height);
                    imageHeight = Integer.parseInt(width);
                } else if (rotation != null) {
                    imageWidth = Integer.parseInt(width);
                    imageHeight = Integer.parseInt(height);
                }

                LogUtils.show(getName(), "imageWidth : " + imageWidth + " imageHeight : " + imageHeight);

                Message message = Message.obtain();
                message.what = GET_VIDEO_SIZE;
                message.arg1 = imageWidth;
                message.arg2 = imageHeight;
                mHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * 获取视频水印
     */
    @Override
    public void saveVideoWaterPic(int width, int height, WaterMaskView waterView) {
        // Renders the watermark view, stretches it to the given video size and saves it as PNG in
        // the travel directory. PNG can keep transparent pixels for the FFmpeg overlay. The saved
        // path comes back through GET_VIDEO_WAITER_PIC.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = FileStorageManager.getInstance().getTravelPath();
                Bitmap waterBitmap = GeneralUtils.getViewBitmap(waterView);
                LogUtils.show(getName(),"waterBitmap getWidth : " + waterBitmap.getWidth() + " getHeight: " + waterBitmap.getHeight());

                Bitmap zoomBitmap = Bitmap.createScaledBitmap(waterBitmap, width, height, true);
                waterBitmap.recycle();
                waterView.destroyDrawingCache();
                LogUtils.show(getName(),"zoomBitmap getWidth : " + zoomBitmap.getWidth() + " getHeight: " + zoomBitmap.getHeight());
                String savePath = GeneralUtils.savePicture(zoomBitmap, path, "waterVideo_" + System.currentTimeMillis() + ".png");
                zoomBitmap.recycle();

                Message message = Message.obtain();
                message.what = GET_VIDEO_WAITER_PIC;
                message.obj = savePath;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 视频 照片 合成
     */
    @Override
    public void syntheticVideo(final String mp4Path, final String waterPath) {
        // The output goes to the video compress directory under a millisecond time-stamp name.
        final String outPath = FileStorageManager.getInstance().getVideoCompressPath() + System.currentTimeMillis() + ".mp4";

        // The command is split on single spaces, so no input path or outPath may contain a space.
        // -y overwrites an existing output, and the overlay expression centers the watermark. With
        // a watermark sized to the video by saveVideoWaterPic, both offsets are (w - w) / 2 = 0.
        // The video is re-encoded with libx264 at about 2300k, capped at 2800k.
        String command = "-y -i " + mp4Path + " -i " + waterPath + " -filter_complex overlay=(main_w-overlay_w)/2:(main_h-overlay_h)/2 -c:v libx264 -preset superfast -maxrate 2800k -bufsize 1875k -b:v 2300k " + outPath;
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command.split(" "))
                .subscribe(new RxFFmpegSubscriber() {

                    @Override
                    public void onFinish() {
                        // Both inputs are deleted only on finish; after an error or a cancel they
                        // stay on disk.
                        FileUtil.deleteFile(mp4Path);
                        FileUtil.deleteFile(waterPath);
                        if (isViewAttached()) {
                            getView().syntheticVideoSuccess(outPath);
                        }
                        LogUtils.show(getName(), "path : " + outPath);
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.show(getName(), "progress : " + progress);
                        if (isViewAttached()) {
                            getView().updateProgress(progress);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (isViewAttached()) {
                            // Failure goes through the same success callback with an empty path,
                            // so the view must treat "" as an error.
                            getView().syntheticVideoSuccess("");
                        }
                        LogUtils.show(getName(), "onFailure : " + message);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 压缩图片
     * @param path 原图地址
     * @param outPath 输出目录
     * @param aMapLocation 写入 EXIF 的定位
     */
    private void compressImage(final String path, final String outPath, final AMapLocation aMapLocation) {
        // Files of 300 KB or less are left uncompressed by ignoreBy: Luban hands back the same
        // path, which is kept. The GPS EXIF is written to the result; a replaced original is
        // removed first.
        Luban.with(VSApplication.getInstance().getApplicationContext())
                .load(path)  //原地址
                .ignoreBy(300)
                .setTargetDir(outPath)  //输出地址
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String compressPath) {
                        LogUtils.show(getName(), "compress onSuccess : " + compressPath);
                        if (!compressPath.equals(path)) {
                            FileUtil.deleteFile(path);
                        }
                        // EXIF is written before the media scan, so the indexed file already
                        // carries the location; the view then receives the final path.
                        saveExif(aMapLocation, compressPath);
                        GeneralUtils.saveScan(compressPath);
                        if (isViewAttached()) {
                            getView().setWatermarkPic(compressPath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the uncompressed watermark photo becomes the final image. It
                        // gets the same EXIF, scan and view steps as on success.
                        e.printStackTrace();
                        saveExif(aMapLocation, path);
                        GeneralUtils.saveScan(path);
                        if (isViewAttached()) {
                            getView().setWatermarkPic(path);
                        }
                    }
                }).launch();
    }

    /**
     * The handler is built with a callback and no explicit looper, so it runs on the looper of the
     * thread that constructs the presenter, and every worker result passes through it.
     * SAVE_WATER_PHOTO_SUCCESS starts compression even with no view attached, while the other
     * codes only update the view.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SAVE_WATER_PHOTO_SUCCESS:
                    WaterBean bean = (WaterBean) msg.obj;
                    compressImage(bean.getSavePath(), bean.getOutPath(), bean.getAMapLocation());
                    break;
                case GET_VIDEO_SIZE:
                    if (isViewAttached()) {
                        int imageWidth = msg.arg1;
                        int imageHeight = msg.arg2;
                        getView().setVideoWaterSize(imageWidth, imageHeight);
                    }
                    break;
                case GET_VIDEO_WAITER_PIC:
                    if (isViewAttached()) {
                        String savePath = (String) msg.obj;
                        getView().saveVideoWaiterPicSuccess(savePath);
                    }
                    break;
                case UPDATE_PROGRESS:
                    if (isViewAttached()) {
                        int progress = msg.arg1;
                        getView().updateProgress(progress);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, and a plain
            // Handler's version does nothing.
            return false;
        }
    });

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    private int readPictureDegree(String path) {
        // Maps the three EXIF rotation tags to degrees. Normal, mirrored or transposed tags, and
        // any file that cannot be opened, all give 0, which sends the caller to its device-angle
        // fallback.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface == null) {
            return 0;
        }

        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param bitmap 原始图片
     * @param angle  旋转角度
     * @return 旋转后的图片
     */
    private Bitmap rotateImage(Bitmap bitmap, int angle) {
        // Rotates around the origin, and createBitmap fits the rotated bounds, so 90 or 270 swaps
        // width and height: 3000x4000 becomes 4000x3000. The input bitmap is not recycled here.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * 生成带水印的图片
     *
     * @param src 原始图片
     * @param wmp 水印图片
     */
    private Bitmap createWaterMaskBitmap(Bitmap src, Bitmap wmp) {
        // Returns null for a missing source. Otherwise the watermark is drawn over the source at
        // 0,0, and callers pass one already scaled to the source size. RGB_565 stores no alpha, so
        // the saved photo is fully opaque at 2 bytes per pixel.
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);

        canvas.drawBitmap(wmp, 0, 0, null);

        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * Writes the location as GPS EXIF in place, along with the device brand and model, and the
     * current time as the digitized time in EXIF's yyyy:MM:dd HH:mm:ss form. Nothing is written
     * when the location is null or getExifGPS returns null, and write errors are only logged.
     */
    private void saveExif(AMapLocation aMapLocation, String path) {
        if (aMapLocation != null && GeneralUtils.isNotNull(aMapLocation.getLatitude()) && GeneralUtils.isNotNull(aMapLocation.getLongitude())) {
            ExifGPSBean exifBean = GeneralUtils.getExifGPS(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (exifBean != null) {
                ExifInterface ef;
                try {
                    ef = new ExifInterface(path);
                    ef.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifBean.getLatitude());
                    ef.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifBean.getLongitude());
                    ef.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exifBean.getLatRef());
                    ef.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exifBean.getLngRef());
                    ef.setAttribute(ExifInterface.TAG_MODEL, Build.BRAND + "-" + Build.MODEL);
                    ef.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, GeneralUtils.formatTime(System.currentTimeMillis(), "yyyy:MM:dd HH:mm:ss"));
                    ef.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
