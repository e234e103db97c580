/* Stand-in for JiaoZiVideoPlayer 7.1.0 (cn.jzvd.JzvdStd): the standard player with thumbnail, loading, progress and retry views. */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Each state shows its set of controls through {@link #setAllControlsVisiblity}. While playing,
 * the controls hide after a few seconds ({@link #dissmissControlView}) and a tap on the video
 * shows them again; the thin bottom progress bar follows the playback.
 */
public class JzvdStd extends Jzvd {

    private static final long DISMISS_DELAY = 2500;
    private static final long PROGRESS_INTERVAL = 300;

    // No field initializers here: init(Context) runs from Jzvd's constructor, before they would.
    public ImageView thumbImageView;
    public ProgressBar bottomProgressBar;
    /** The clarity chooser; this stand-in has a single clarity, so it stays null. */
    public PopupWindow clarityPopWindow;
    private ProgressBar mLoadingProgressBar;
    private TextView mRetryView;
    private Runnable mDismissTask;
    private Runnable mProgressTask;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = new ImageView(context);
        thumbImageView.setOnClickListener(this);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mLoadingProgressBar = new ProgressBar(context);
        addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mRetryView = new TextView(context);
        mRetryView.setText("播放失败，点击重试");
        mRetryView.setOnClickListener(this);
        addView(mRetryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mDismissTask = new Runnable() {
            @Override
            public void run() {
                dissmissControlView();
            }
        };
        mProgressTask = new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PLAYING || state == STATE_PAUSE) {
                    long duration = duration();
                    bottomProgressBar.setProgress(duration > 0 ? (int) (currentPosition() * 100 / duration) : 0);
                    postDelayed(this, PROGRESS_INTERVAL);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView || v == mRetryView) {
            if (state != STATE_PREPARING && state != STATE_PLAYING) {
                startVideo();
            }
        } else if (v == textureViewContainer) {
            if (state == STATE_PLAYING) {
                if (bottomContainer.getVisibility() == VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else {
            super.onClick(v);
        }
    }

    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(bottomCon);
        startButton.setVisibility(startBtn);
        mLoadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(thumbImg);
        bottomProgressBar.setVisibility(bottomPro);
        mRetryView.setVisibility(retryLayout);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        removeCallbacks(mDismissTask);
        removeCallbacks(mProgressTask);
        bottomProgressBar.setProgress(0);
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        setAllControlsVisiblity(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingShow();
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        removeCallbacks(mDismissTask);
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        removeCallbacks(mDismissTask);
        removeCallbacks(mProgressTask);
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        removeCallbacks(mDismissTask);
        removeCallbacks(mProgressTask);
        setAllControlsVisiblity(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        bottomProgressBar.setProgress(100);
    }

    /** Controls shown while playing; they hide again after a few seconds. */
    public void changeUiToPlayingShow() {
        setAllControlsVisiblity(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        removeCallbacks(mDismissTask);
        postDelayed(mDismissTask, DISMISS_DELAY);
    }

    /** Only the video and the thin progress bar while playing. */
    public void changeUiToPlayingClear() {
        removeCallbacks(mDismissTask);
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    /** Hides the controls unless the player is idle, failed or finished. */
    public void dissmissControlView() {
        if (state != STATE_NORMAL && state != STATE_ERROR && state != STATE_AUTO_COMPLETE) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(View.INVISIBLE);
                    topContainer.setVisibility(View.INVISIBLE);
                    startButton.setVisibility(View.INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    bottomProgressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
