/* Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg.FFmpeg): the binary cannot run here, so load and execute fail. */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * ffmpeg 命令执行器（单例）。
 * <p>
 * The library runs a bundled ffmpeg binary built for Android CPUs, which cannot run here. loadBinary therefore
 * reports onFailure, and execute reports onFailure for every command; both answer on the main looper.
 */
public class FFmpeg {

    private static FFmpeg sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mRunning;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FFmpeg();
        }
        return sInstance;
    }

    /**
     * 加载 ffmpeg 可执行文件：这里没有能运行的可执行文件，回调 onFailure。
     */
    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
                handler.onFailure();
                handler.onFinish();
            }
        });
    }

    /**
     * 执行命令：可执行文件没有加载，回调 onFailure。As in the library, a command given while the previous one has
     * not finished (its callbacks not yet run) throws FFmpegCommandAlreadyRunningException.
     */
    public void execute(final String[] cmd, final FFmpegExecuteResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (mRunning) {
            throw new FFmpegCommandAlreadyRunningException("the previous command has not finished");
        }
        mRunning = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mRunning = false;
                handler.onStart();
                handler.onFailure("ffmpeg binary is not loaded: it cannot run on this platform");
                handler.onFinish();
            }
        });
    }
}
