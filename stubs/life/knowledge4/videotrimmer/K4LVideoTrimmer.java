/* Stand-in for K4LVideoTrimmer 1.x (life.knowledge4.videotrimmer.K4LVideoTrimmer): previews a video and saves it to the destination folder, uncut. */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * A VideoView of the source with "取消" and "保存" buttons. Saving copies the whole source (the
 * stand-in does not cut it to the maximum duration) to "trimmedVideo_&lt;time&gt;.mp4" in the
 * destination folder (default: the app's cache folder) on a worker thread, then calls
 * getResult with its file Uri on the main thread. Cancel, or a failed copy, calls cancelAction.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private VideoView mVideoView;
    private Uri mSrc;
    private String mDestinationPath;
    private OnTrimVideoListener mOnTrimVideoListener;
    private OnK4LVideoListener mOnK4LVideoListener;

    public K4LVideoTrimmer(Context context) {
        super(context);
        init(context);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mVideoView = new VideoView(context);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnK4LVideoListener != null) {
                    mOnK4LVideoListener.onVideoPrepared();
                }
            }
        });
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.stopPlayback();
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.cancelAction();
                }
            }
        });
        Button save = new Button(context);
        save.setText("保存");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        bar.addView(cancel);
        bar.addView(save);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setVideoURI(Uri videoURI) {
        mSrc = videoURI;
        mVideoView.setVideoURI(videoURI);
        mVideoView.requestFocus();
    }

    /** The folder the saved video goes to. */
    public void setDestinationPath(String finalPath) {
        mDestinationPath = finalPath;
    }

    /** In seconds; accepted, but the stand-in saves the whole video. */
    public void setMaxDuration(int maxDuration) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        mOnTrimVideoListener = onTrimVideoListener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener onK4LVideoListener) {
        mOnK4LVideoListener = onK4LVideoListener;
    }

    /** Stops the preview. */
    public void destroy() {
        mVideoView.stopPlayback();
    }

    private void save() {
        mVideoView.pause();
        final Uri src = mSrc;
        final File folder = mDestinationPath != null ? new File(mDestinationPath) : getContext().getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File out = new File(folder, "trimmedVideo_" + System.currentTimeMillis() + ".mp4");
                boolean saved;
                try {
                    copy(src, out);
                    saved = true;
                } catch (IOException e) {
                    saved = false;
                }
                final boolean ok = saved;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnTrimVideoListener != null) {
                            if (ok) {
                                mOnTrimVideoListener.getResult(Uri.fromFile(out));
                            } else {
                                mOnTrimVideoListener.cancelAction();
                            }
                        }
                    }
                });
            }
        }, "K4LVideoTrimmer").start();
    }

    private void copy(Uri src, File out) throws IOException {
        if (src == null) {
            throw new IOException("No video set");
        }
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        InputStream in = "file".equals(src.getScheme()) || src.getScheme() == null
                ? new FileInputStream(src.getPath()) : getContext().getContentResolver().openInputStream(src);
        if (in == null) {
            throw new IOException("Cannot read " + src);
        }
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    os.write(chunk, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
