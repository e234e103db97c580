package com.calrifen.travel.utils.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.calrifen.travel.utils.zxing.bean.ZxingConfig;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机：打开后置相机、预览到 SurfaceHolder、按需取一帧预览数据，并给出取景框的位置。
 * The app is portrait, so the preview is rotated by 90 degrees; the frames the camera delivers
 * stay in the sensor's landscape orientation.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private static final int MIN_FRAME_SIDE = 240;

    private final Context context;

    private Camera camera;
    private boolean previewing;
    private Point previewSize; // 相机预览尺寸（横向）
    private Rect framingRect;

    /**
     * The config carries no camera options yet; it is taken for the scanner's other parts.
     */
    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface.
     *
     * @throws IOException when there is no camera or the preview surface cannot be used
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        theCamera.setDisplayOrientation(90);
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            Camera.Size best = findBestPreviewSize(parameters);
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            theCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // Some drivers reject parameters; the camera still works with its defaults.
            e.printStackTrace();
        }
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        previewSize = size == null ? null : new Point(size.width, size.height);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 关闭相机
     */
    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Asks for the next preview frame; it is sent to handler as message what with obj = the
     * frame's NV21 bytes, arg1 = width and arg2 = height (landscape, as the sensor gives it).
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Point size = previewSize;
                    if (handler != null && size != null && data != null) {
                        handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * The square on screen the user should put the code in: five eighths of the screen width,
     * centred.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.max(MIN_FRAME_SIDE, metrics.widthPixels * 5 / 8);
            side = Math.min(side, Math.min(metrics.widthPixels, metrics.heightPixels));
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in the coordinates of a portrait frame (the landscape preview frame
     * turned by 90 degrees, so width = preview height).
     */
    public synchronized Rect getFramingRectInPreview(int portraitWidth, int portraitHeight) {
        Rect frame = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        rect.left = frame.left * portraitWidth / metrics.widthPixels;
        rect.right = frame.right * portraitWidth / metrics.widthPixels;
        rect.top = frame.top * portraitHeight / metrics.heightPixels;
        rect.bottom = frame.bottom * portraitHeight / metrics.heightPixels;
        return rect;
    }

    /**
     * The supported preview size whose aspect ratio is closest to the (landscape) screen's, the
     * larger one on ties.
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double screenRatio = Math.max(metrics.widthPixels, metrics.heightPixels)
                / (double) Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = Math.max(size.width, size.height) / (double) Math.max(1, Math.min(size.width, size.height));
            double diff = Math.abs(ratio - screenRatio);
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
