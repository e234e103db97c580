package com.calrifen.travel.voice.listener;

/**
 * 语音识别回调：VoiceRecognizer把平台识别服务的事件转成这两个调用。
 */
public interface IRecogListener {

    /**
     * 音量变化
     *
     * @param volumePercent 0-100，按识别服务报告的分贝换算
     * @param volume        识别服务报告的分贝值，取整
     */
    void onAsrVolume(int volumePercent, int volume);

    /**
     * 最终识别结果，按可信度从高到低排列；识别服务没有给出文字时为空数组。
     */
    void onAsrFinalResult(String[] results);
}
