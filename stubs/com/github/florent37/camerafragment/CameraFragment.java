/* Stand-in for CameraFragment (com.github.florent37.camerafragment.CameraFragment): an empty fragment with no camera behind it. */
package com.github.florent37.camerafragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;

/**
 * 相机 Fragment。
 * <p>
 * There is no camera here, so the fragment shows an empty view, never reports a measured preview, and every
 * takePhotoOrCaptureVideo ends with "nothing taken" (onPhotoTaken(null, null) or onVideoRecorded(null)) on the
 * main looper.
 */
public class CameraFragment extends Fragment implements CameraFragmentApi {

    private static final String ARG_CONFIGURATION = "configuration";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mVideoMode;
    private int mFlashMode;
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
        return new View(inflater.getContext());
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

    @Override
    public void takePhotoOrCaptureVideo(final CameraFragmentResultAdapter callback, String directoryPath,
                                        String fileName) {
        if (callback == null) {
            return;
        }
        final boolean video = mVideoMode;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (video) {
                    callback.onVideoRecorded(null);
                } else {
                    callback.onPhotoTaken(null, null);
                }
            }
        });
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
