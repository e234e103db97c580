package com.calrifen.travel.voice.listener;

/**
 * 页面关心的语音识别事件：音量、最终文字和没有文字的结束。
 */
public interface VoiceListener {

    void onAsrVolume(int volumePercent, int volume);

    /**
     * @param message 可信度最高的一条识别文字
     */
    void onVoiceFinalResult(String message);

    /**
     * 识别结束但没有文字（无匹配、超时、服务错误）
     */
    void onVoiceNoResult();
}
