/*
 * Stand-in for CameraFragment (com.github.florent37.camerafragment.CameraFragment): a camera with no lens behind it.
 * Its preview is a plain grey view; once laid out it reports the view's size as the preview size and an upright
 * device (rotation 0). A photo is a JPEG of the preview size with detail, as a phone camera's (a sky and ground
 * gradient with a fixed sensor grain, 40-50 KB at the default 320x470 screen), written as <folder>/<name>.jpg and
 * handed back with its bytes; a video is a short clip written as <folder>/<name>.mjpeg: the same picture once per
 * second recorded (at least once), JPEG frames back to back (a raw Motion JPEG stream). Recording reports its
 * duration each second as "mm:ss", as the library does.
 */
package com.github.florent37.camerafragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.internal.utils.Size;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 相机 Fragment。
 */
public class CameraFragment extends Fragment implements CameraFragmentApi {

    private static final String ARG_CONFIGURATION = "configuration";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mVideoMode;
    private int mFlashMode;
    private Size mPreviewSize;
    /** The clip being recorded, or null; and when recording started (uptime). */
    private File mRecordFile;
    private long mRecordStart;
    private CameraFragmentStateAdapter mStateListener;
    private CameraFragmentControlsAdapter mControlsListener;
    private CameraFragmentVideoRecordTextAdapter mTextListener;

    public static CameraFragment newInstance(Configuration configuration) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CONFIGURATION, configuration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(inflater.getContext());
        preview.setBackgroundColor(Color.DKGRAY);
        preview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPreviewSize != null || right - left <= 0 || bottom - top <= 0) {
                    return;
                }
                mPreviewSize = new Size(right - left, bottom - top);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mStateListener != null) {
                            mStateListener.onCameraMeasureDone(new Size(mPreviewSize.getWidth(), mPreviewSize.getHeight()));
                            mStateListener.shouldRotateControls(0);
                        }
                    }
                });
            }
        });
        return preview;
    }

    @Override
    public void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setStateListener(CameraFragmentStateAdapter listener) {
        mStateListener = listener;
    }

    public void setControlsListener(CameraFragmentControlsAdapter listener) {
        mControlsListener = listener;
    }

    public void setTextListener(CameraFragmentVideoRecordTextAdapter listener) {
        mTextListener = listener;
    }

    /**
     * Photo mode: writes the picture and reports it. Video mode: the first call starts a clip in
     * directoryPath/fileName, the next one stops it and reports it to that call's callback.
     * A picture that cannot be written is reported as nothing taken (null path).
     */
    @Override
    public void takePhotoOrCaptureVideo(final CameraFragmentResultAdapter callback, final String directoryPath,
                                        final String fileName) {
        if (mVideoMode && mRecordFile == null) {
            mRecordFile = new File(directoryPath, fileName + ".mjpeg");
            mRecordStart = SystemClock.uptimeMillis();
            if (mStateListener != null) {
                mStateListener.onStartVideoRecord(mRecordFile);
            }
            mMainHandler.postDelayed(mDurationTick, 1000);
            return;
        }
        final File recorded = mRecordFile;
        final int seconds = recorded == null ? 0 : (int) ((SystemClock.uptimeMillis() - mRecordStart) / 1000);
        mRecordFile = null;
        mMainHandler.removeCallbacks(mDurationTick);
        if (recorded != null && mStateListener != null) {
            mStateListener.onStopVideoRecord();
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                byte[] frame = picture();
                if (recorded != null) {
                    callback.onVideoRecorded(write(recorded, frame, Math.max(1, seconds)) ? recorded.getPath() : null);
                    return;
                }
                File photo = new File(directoryPath, fileName + ".jpg");
                callback.onPhotoTaken(frame, write(photo, frame, 1) ? photo.getPath() : null);
            }
        });
    }

    /** Tells the text listener how long the clip runs, each second while recording. */
    private final Runnable mDurationTick = new Runnable() {
        @Override
        public void run() {
            if (mRecordFile == null) {
                return;
            }
            long seconds = (SystemClock.uptimeMillis() - mRecordStart) / 1000;
            if (mTextListener != null) {
                mTextListener.setRecordDurationText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
            mMainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * The preview's picture as JPEG bytes: a landscape with detail, as a phone camera takes one. A sky
     * lightening towards the horizon over a ground darkening towards the bottom, with the grain of a
     * sensor (a fixed pseudo-random pattern, the same on every shot).
     */
    private byte[] picture() {
        Size size = mPreviewSize != null ? mPreviewSize : new Size(480, 640);
        int width = size.getWidth();
        int height = size.getHeight();
        int[] pixels = new int[width * height];
        int seed = 12345;
        for (int y = 0; y < height; y++) {
            int depth = 255 * y / height;
            for (int x = 0; x < width; x++) {
                seed = seed * 1103515245 + 12345;
                int grain = (seed >>> 16) % 25 - 12;
                pixels[y * width + x] = y < height / 2
                        ? Color.rgb(clamp(60 + depth / 2 + grain), clamp(120 + depth / 2 + grain), clamp(230 + grain))
                        : Color.rgb(clamp(150 - depth / 3 + grain), clamp(190 - depth / 2 + grain), clamp(70 - depth / 5 + grain));
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** Writes the frame {@code frames} times into the file. */
    private boolean write(File file, byte[] frame, int frames) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 没有摄像头可切换。 */
    @Override
    public void switchCameraTypeFrontBack() {
    }

    @Override
    public void switchActionPhotoVideo() {
        mVideoMode = !mVideoMode;
    }

    /** 自动 → 开 → 关 → 自动，并告诉状态监听。 */
    @Override
    public void toggleFlashMode() {
        mFlashMode = (mFlashMode + 1) % 3;
        if (mStateListener == null) {
            return;
        }
        if (mFlashMode == 0) {
            mStateListener.onFlashAuto();
        } else if (mFlashMode == 1) {
            mStateListener.onFlashOn();
        } else {
            mStateListener.onFlashOff();
        }
    }
}
