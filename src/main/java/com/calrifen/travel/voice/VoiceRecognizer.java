package com.calrifen.travel.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.calrifen.travel.voice.listener.IRecogListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 语音识别类：基于系统的 SpeechRecognizer（设备上安装的识别服务）。
 * <p>
 * Must be created, started, stopped and released on the main thread, as the platform
 * recognizer requires. start begins one listening session with the given parameters; stop ends
 * the recording, after which the service still delivers the final result; release drops any
 * session and frees the recognizer, after which start and stop do nothing.
 */
public class VoiceRecognizer {

    /**
     * The platform documents no range for onRmsChanged; recognition services commonly report
     * about -2 dB (silence) to 10 dB (loud speech), which maps to 0-100 percent.
     */
    private static final float MIN_DB = -2f;
    private static final float MAX_DB = 10f;

    private Context mContext;
    private IRecogListener mListener;
    private SpeechRecognizer mSpeechRecognizer;

    public VoiceRecognizer(Context context, IRecogListener listener) {
        mContext = context;
        mListener = listener;
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                int percent = Math.round((rmsdB - MIN_DB) * 100 / (MAX_DB - MIN_DB));
                percent = Math.max(0, Math.min(100, percent));
                mListener.onAsrVolume(percent, Math.round(rmsdB));
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
                // 没有识别出文字（无匹配、超时、服务错误）时回调空结果
                mListener.onAsrFinalResult(new String[0]);
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> list = results == null ? null
                        : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                mListener.onAsrFinalResult(list == null ? new String[0] : list.toArray(new String[0]));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
    }

    /**
     * 开始识别
     *
     * @param params RecognizerIntent 的 extra，值为 String、Integer 或 Boolean
     */
    public void start(Map<String, Object> params) {
        if (mSpeechRecognizer == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else if (value != null) {
                intent.putExtra(entry.getKey(), value.toString());
            }
        }
        // 上一次未结束的识别先取消，否则服务会报忙
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.startListening(intent);
    }

    /**
     * 停止录音，已说的内容仍会给出最终结果
     */
    public void stop() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
        }
    }

    /**
     * 取消识别并释放
     */
    public void release() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
    }
}
