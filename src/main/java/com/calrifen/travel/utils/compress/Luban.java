package com.calrifen.travel.utils.compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Image compression (after Luban's approach; the work is done by {@link Engine}).
 * <pre>
 * Luban.with(context).load(path).ignoreBy(100).setTargetDir(dir).setCompressListener(listener).launch();
 * String compressed = Luban.with(context).ignoreBy(100).setTargetDir(dir).get(path);
 * </pre>
 * Files up to ignoreBy KB are not compressed: the original path is returned. Results are JPEG
 * files with unique names in the target directory (the app cache's "luban_disk_cache" when none
 * is set).
 */
public class Luban {

    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    private final Context mContext;
    private String mPath;
    private int mLeastCompressSize = 100;
    private String mTargetDir;
    private OnCompressListener mCompressListener;

    private Luban(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /**
     * 要压缩的图片路径
     */
    public Luban load(String path) {
        this.mPath = path;
        return this;
    }

    /**
     * 不压缩的阈值，单位 KB
     */
    public Luban ignoreBy(int size) {
        this.mLeastCompressSize = size;
        return this;
    }

    /**
     * 压缩后图片的存放目录
     */
    public Luban setTargetDir(String targetDir) {
        this.mTargetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.mCompressListener = listener;
        return this;
    }

    /**
     * Compresses the loaded image on a background thread. onStart, then onSuccess with the
     * result path or onError, are called on the main thread.
     */
    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String path = mPath;
        if (mCompressListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mCompressListener.onStart();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = get(path);
                    if (mCompressListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCompressListener.onSuccess(result);
                            }
                        });
                    }
                } catch (final IOException | RuntimeException e) {
                    if (mCompressListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mCompressListener.onError(e);
                            }
                        });
                    }
                }
            }
        }, "Luban").start();
    }

    /**
     * Compresses the image at path on the calling thread and returns the path of the result (the
     * original path when it is not over the ignoreBy size).
     */
    public String get(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new IOException("image file does not exist: " + path);
        }
        if (!Checker.needCompress(mLeastCompressSize, path)) {
            return path;
        }
        return new Engine(path, getImageCacheFile(), mLeastCompressSize).compress();
    }

    private File getImageCacheFile() throws IOException {
        File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create target dir: " + dir);
        }
        return new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
    }
}
