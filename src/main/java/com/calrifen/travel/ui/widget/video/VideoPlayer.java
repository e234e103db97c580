/*
 * Wraps the JzvdStd player to log each state change and to report play state through an optional
 * listener. Playing reports true; pause, error, auto-complete and onError report false; the normal
 * state calls onPlayNormal. On entering play, it also sets Jzvd's shared fullscreen orientation
 * from the current player view's shape.
 */
package com.calrifen.travel.ui.widget.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.calrifen.travel.utils.LogUtils;

public class VideoPlayer extends JzvdStd  {

    private final String                   TAG = VideoPlayer.class.getSimpleName();
    private OnPlayStateListener          mOnPlayStateListener;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        LogUtils.show(TAG,"onStatePlaying");
        // FULLSCREEN_ORIENTATION is static and shared by every player. A view wider than tall goes
        // fullscreen in sensor landscape; otherwise, including when no player is current, it goes
        // fullscreen in portrait.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.getWidth() > Jzvd.CURRENT_JZVD.getHeight()){
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }else {
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        // The listener is optional, and every callback checks it for null before calling it.
        if(mOnPlayStateListener != null)
            mOnPlayStateListener.onPlayState(true);

    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        LogUtils.show(TAG,"onStatePause");
        if(mOnPlayStateListener != null)
            mOnPlayStateListener.onPlayState(false);

    }

    @Override
    public void onStateError() {
        super.onStateError();
        LogUtils.show(TAG,"onStateError");
        if(mOnPlayStateListener != null)
            mOnPlayStateListener.onPlayState(false);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtils.show(TAG,"onStateAutoComplete");
        if(mOnPlayStateListener != null)
            mOnPlayStateListener.onPlayState(false);

    }

    @Override
    public void onError(int what, int extra) {
        // onError reports false, the same as onStateError, so the listener can receive two false
        // reports for a single failure if both are called.
        super.onError(what, extra);
        LogUtils.show(TAG,"onError");
        if(mOnPlayStateListener != null)
            mOnPlayStateListener.onPlayState(false);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Reports the idle state separately from onPlayState, so the listener can tell a reset
        // apart from a pause or error.
        LogUtils.show(TAG,"onStateNormal");
        if(mOnPlayStateListener != null)
            mOnPlayStateListener.onPlayNormal();
    }

    /**
     * 播放状态改变监听
     */
    public interface OnPlayStateListener{
        void onPlayState(boolean state);

        void onPlayNormal();
    }

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        mOnPlayStateListener = onPlayStateListener;
    }
}
