/*
 * Wraps the standard player from the cn.jzvd library and turns its state callbacks into a simple
 * playing or not-playing signal. Each override first runs the parent handling, logs the event,
 * then notifies the optional listener. Playing reports true; pause, error, auto-completion and
 * onError report false; the normal state calls onPlayNormal instead. Fullscreen and tiny-window
 * switches are only logged.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.calrifen.travel.utils.LogUtils;

public class VideoPlayer extends JZVideoPlayerStandard {

    /**
     * Tag passed to LogUtils.show for every logged event.
     */
    private final String TAG = "VideoPlayer";
    /**
     * May be null; each callback checks it before notifying.
     */
    private OnPlayStateListener mOnPlayStateListener;//播放状态

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 播放中
     */
    @Override
    public void onStatePlaying() {
        // The parent's state change runs before the listener hears of it, so a listener sees the
        // player already in the new state.
        super.onStatePlaying();
        LogUtils.show(TAG,"onStatePlaying");
        if(null != mOnPlayStateListener)
            mOnPlayStateListener.onPlayState(true);
    }

    /**
     * 暂停
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.show(TAG,"onStatePause");
        if(null != mOnPlayStateListener)
            mOnPlayStateListener.onPlayState(false);
    }

    /**
     * 错误
     */
    @Override
    public void onStateError() {
        super.onStateError();
        LogUtils.show(TAG,"onStateError");
        if(null != mOnPlayStateListener)
            mOnPlayStateListener.onPlayState(false);
    }

    /**
     * 播放完成
     */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.show(TAG,"onStateAutoComplete");
        if(null != mOnPlayStateListener)
            mOnPlayStateListener.onPlayState(false);
    }

    @Override
    public void onError(int what, int extra) {
        // Reports false like onStateError, so listeners need not tell the two error paths apart.
        super.onError(what, extra);
        LogUtils.show(TAG,"onError");
        if(null != mOnPlayStateListener)
            mOnPlayStateListener.onPlayState(false);
    }

    @Override
    public void onStateNormal() {
        // A separate callback lets the listener tell a reset player from one that is paused or
        // finished.
        super.onStateNormal();
        LogUtils.show(TAG,"onStateNormal");
        if(null != mOnPlayStateListener)
            mOnPlayStateListener.onPlayNormal();
    }



    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        // Only logs; no listener callback is made for window mode changes.
        LogUtils.show(TAG,"startWindowFullscreen");
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
        LogUtils.show(TAG,"startWindowTiny");
    }

    /**
     * Replaces any earlier listener; passing null stops all notifications.
     */
    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.mOnPlayStateListener = onPlayStateListener;
    }

    /**
     * isPlaying is true only from onStatePlaying; onPlayNormal fires only from the normal state.
     */
    public interface OnPlayStateListener{
        void onPlayState(boolean isPlaying);
        void onPlayNormal();
    }
}
