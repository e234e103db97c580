/*
 * Video player on JzvdStd's standard controls that hides the fullscreen button and bottom progress
 * bar and reports control visibility to one optional listener. Overrides for the playing-state UI
 * changes, the auto-hide of controls and auto-completion run after the base class's handling where
 * they call it. Each forwards to OnChangeUiToPlayListener when one is set: true when controls are
 * shown during playback, false when they are cleared or hidden.
 */
package com.calrifen.travel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.calrifen.travel.R;

public class SecondFloorVideoPlayer extends JzvdStd {
    public SecondFloorVideoPlayer(Context context) {
        super(context);
    }

    public SecondFloorVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Optional; every callback site checks it for null, so leaving it unset only drops
     * notifications.
     */
    private OnChangeUiToPlayListener mOnChangeUiToPlayListener;

    @Override
    public void init(Context context) {
        // super.init runs first because it sets up the control views that the next lines change.
        super.init(context);
        fullscreenButton.setVisibility(View.GONE);
        // Right padding is read from a dimension resource in pixels.
        totalTimeTextView.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.base_margin_14dp), 0);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // This runs after the base class sets every control's visibility, so the bottom progress
        // bar stays invisible in each UI state.
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (null != mOnChangeUiToPlayListener) {
            mOnChangeUiToPlayListener.onChangeUiState(true);
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        if (null != mOnChangeUiToPlayListener) {
            mOnChangeUiToPlayListener.onChangeUiState(false);
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (mOnChangeUiToPlayListener != null) {
            mOnChangeUiToPlayListener.onStateAutoComplete();
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // After the base class handles completion, the thumbnail view is hidden rather than left
        // visible.
        thumbImageView.setVisibility(GONE);
    }

    @Override
    public void dissmissControlView() {
        if (state != STATE_NORMAL
                && state != STATE_ERROR
                && state != STATE_AUTO_COMPLETE) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }

                    if (null != mOnChangeUiToPlayListener) {
                        mOnChangeUiToPlayListener.onChangeUiState(false);
                    }
                }
            });
        }

    }


    public void setOnChangeUiToPlayListener(OnChangeUiToPlayListener onChangeUiToPlayListener) {
        this.mOnChangeUiToPlayListener = onChangeUiToPlayListener;
    }

    /**
     * status is true when playback controls have just been shown and false when they have been
     * cleared or hidden.
     */
    public interface OnChangeUiToPlayListener {
        void onChangeUiState(boolean status);

        void onStateAutoComplete();
    }
}
