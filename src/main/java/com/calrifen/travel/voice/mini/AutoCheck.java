package com.calrifen.travel.voice.mini;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.calrifen.travel.voice.listener.AutoCheckListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音识别自检：检查识别服务、权限和参数是否能让识别跑起来，结果交给 AutoCheckListener。
 * <p>
 * checkAsr runs the checks at once and then calls the listener; obtainErrorMessage lists every
 * problem found, one a line. With enableOffline the device must also offer on-device recognition
 * (Android 12 and later can tell; earlier versions are not checked).
 */
public class AutoCheck {

    private Context mContext;
    private AutoCheckListener mListener;
    private boolean mEnableOffline;
    private List<String> mErrors = new ArrayList<>();

    public AutoCheck(Context context, AutoCheckListener listener, boolean enableOffline) {
        mContext = context;
        mListener = listener;
        mEnableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        mErrors.clear();
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            mErrors.add("No speech recognition service is installed on this device");
        }
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            mErrors.add("RECORD_AUDIO permission is not granted");
        }
        boolean preferOffline = Boolean.TRUE.equals(params.get(RecognizerIntent.EXTRA_PREFER_OFFLINE));
        if (!preferOffline && mContext.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            mErrors.add("INTERNET permission is not granted, online recognition cannot run");
        }
        if ((mEnableOffline || preferOffline) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !SpeechRecognizer.isOnDeviceRecognitionAvailable(mContext)) {
            mErrors.add("On-device recognition is not available");
        }
        if (mListener != null) {
            mListener.autoCheck(this);
        }
    }

    /**
     * @return 每行一个问题；没有问题时说明自检通过
     */
    public String obtainErrorMessage() {
        if (mErrors.isEmpty()) {
            return "Speech recognition check passed";
        }
        StringBuilder builder = new StringBuilder();
        for (String error : mErrors) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(error);
        }
        return builder.toString();
    }
}
