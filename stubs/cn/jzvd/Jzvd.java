/* Stand-in for JiaoZiVideoPlayer 7.1.0 (cn.jzvd.Jzvd): a video view playing through android.media.MediaPlayer, one at a time. */
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The views are built in code: the video surface, a start/pause button in the middle, a top bar
 * and a bottom bar with the total time and the fullscreen button. Only one player plays at a time
 * ({@link #CURRENT_JZVD}); starting another releases it. Fullscreen moves the view into the
 * Activity's content view and sets {@link #FULLSCREEN_ORIENTATION}; back (or the button) puts it
 * back where it was.
 */
public class Jzvd extends FrameLayout implements View.OnClickListener {

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static Jzvd CURRENT_JZVD;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    /** Kept for the callers; this stand-in starts every video from the beginning. */
    public static boolean SAVE_PROGRESS = true;
    private static final int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public int state = STATE_IDLE;
    public int screen = -1;
    public JZDataSource jzDataSource;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public TextView totalTimeTextView;
    FrameLayout textureViewContainer;

    private TextView mTitleTextView;
    private MediaPlayer mMediaPlayer;
    private TextureView mTextureView;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalLayoutParams;

    public Jzvd(Context context) {
        super(context);
        init(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Accepted for the callers; the video always fits inside the view keeping its aspect ratio. */
    public static void setVideoImageDisplayType(int type) {
    }

    /** Stops and resets the player that plays (or last played). */
    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            Jzvd jzvd = CURRENT_JZVD;
            CURRENT_JZVD = null;
            jzvd.reset();
        }
    }

    /** Leaves fullscreen if the current player is fullscreen; true when it did. */
    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.gotoScreenNormal();
            return true;
        }
        return false;
    }

    public void init(Context context) {
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setOnClickListener(this);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        mTitleTextView = new TextView(context);
        top.addView(mTitleTextView);
        topContainer = top;
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        totalTimeTextView = new TextView(context);
        bottom.addView(totalTimeTextView);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(this);
        bottom.addView(fullscreenButton);
        bottomContainer = bottom;
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUp(String url, String title) {
        setUp(url, title, SCREEN_NORMAL);
    }

    public void setUp(String url, String title, int screen) {
        if (this == CURRENT_JZVD) {
            releaseAllVideos();
        }
        jzDataSource = new JZDataSource(url, title);
        this.screen = screen;
        mTitleTextView.setText(title);
        totalTimeTextView.setText("");
        onStateNormal();
    }

    /** Prepares the url through a new MediaPlayer and plays it once prepared. */
    public void startVideo() {
        if (jzDataSource == null) {
            return;
        }
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        releasePlayer();
        CURRENT_JZVD = this;
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                totalTimeTextView.setText(formatTime(mp.getDuration()));
                mp.start();
                onStatePlaying();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mMediaPlayer) {
                    onAutoCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mMediaPlayer) {
                    Jzvd.this.onError(what, extra);
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                fitVideo(width, height);
            }
        });
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player == mMediaPlayer) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        textureViewContainer.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        onStatePreparing();
        try {
            player.setDataSource(String.valueOf(jzDataSource.getCurrentUrl()));
            player.prepareAsync();
        } catch (Exception e) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (state == STATE_PLAYING) {
                mMediaPlayer.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
                mMediaPlayer.start();
                onStatePlaying();
            } else if (state != STATE_PREPARING) {
                startVideo();
            }
        } else if (v == fullscreenButton) {
            if (screen == SCREEN_FULLSCREEN) {
                gotoScreenNormal();
            } else {
                gotoScreenFullscreen();
            }
        }
    }

    public void onStateNormal() {
        state = STATE_NORMAL;
    }

    public void onStatePreparing() {
        state = STATE_PREPARING;
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    public void onStatePause() {
        state = STATE_PAUSE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStateError() {
        state = STATE_ERROR;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onStateAutoComplete() {
        state = STATE_AUTO_COMPLETE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void onError(int what, int extra) {
        releasePlayer();
        onStateError();
    }

    public void onAutoCompletion() {
        onStateAutoComplete();
        if (screen == SCREEN_FULLSCREEN) {
            gotoScreenNormal();
        }
    }

    /** Turned sideways while playing: goes fullscreen, landscape to the side {@code x} points. */
    public void autoFullscreen(float x) {
        if ((state == STATE_PLAYING || state == STATE_PAUSE) && screen != SCREEN_FULLSCREEN) {
            gotoScreenFullscreen();
            Activity activity = activity();
            if (activity != null) {
                activity.setRequestedOrientation(x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
    }

    public void autoQuitFullscreen() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoScreenNormal();
        }
    }

    public void gotoScreenFullscreen() {
        Activity activity = activity();
        if (activity == null || screen == SCREEN_FULLSCREEN || !(getParent() instanceof ViewGroup)) {
            return;
        }
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalLayoutParams = getLayoutParams();
        mNormalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screen = SCREEN_FULLSCREEN;
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
    }

    public void gotoScreenNormal() {
        if (screen != SCREEN_FULLSCREEN) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mNormalParent != null) {
            mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalLayoutParams);
            mNormalParent = null;
        }
        screen = SCREEN_NORMAL;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
        }
    }

    /** Milliseconds played so far, 0 when nothing plays. */
    long currentPosition() {
        return state == STATE_PLAYING || state == STATE_PAUSE ? mMediaPlayer.getCurrentPosition() : 0;
    }

    long duration() {
        return state == STATE_PLAYING || state == STATE_PAUSE ? mMediaPlayer.getDuration() : 0;
    }

    static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void reset() {
        gotoScreenNormal();
        releasePlayer();
        onStateNormal();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.release();
        }
        if (mTextureView != null) {
            textureViewContainer.removeView(mTextureView);
            mTextureView = null;
        }
    }

    private void fitVideo(int videoWidth, int videoHeight) {
        int width = textureViewContainer.getWidth();
        int height = textureViewContainer.getHeight();
        if (mTextureView == null || videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        if ((long) videoWidth * height > (long) width * videoHeight) {
            height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            width = (int) ((long) height * videoWidth / videoHeight);
        }
        mTextureView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
