package com.calrifen.travel.voice.listener;

/**
 * Passes the recognizer's events on to the page: the volume as it comes, and of the final
 * results only the first non-empty text, which the service ranks as the most likely one. A
 * session that ends without any text is passed on as such.
 */
public class MessageStatusRecogListener implements IRecogListener {

    private VoiceListener mVoiceListener;

    public MessageStatusRecogListener(VoiceListener voiceListener) {
        mVoiceListener = voiceListener;
    }

    @Override
    public void onAsrVolume(int volumePercent, int volume) {
        if (mVoiceListener != null) {
            mVoiceListener.onAsrVolume(volumePercent, volume);
        }
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        if (mVoiceListener == null || results == null) {
            return;
        }
        for (String result : results) {
            if (result != null && result.trim().length() > 0) {
                mVoiceListener.onVoiceFinalResult(result.trim());
                return;
            }
        }
        mVoiceListener.onVoiceNoResult();
    }
}
