package com.calrifen.travel.voice.listener;

/**
 * 页面关心的语音识别事件：音量和最终文字。
 */
public interface VoiceListener {

    void onAsrVolume(int volumePercent, int volume);

    /**
     * @param message 可信度最高的一条识别文字
     */
    void onVoiceFinalResult(String message);
}
