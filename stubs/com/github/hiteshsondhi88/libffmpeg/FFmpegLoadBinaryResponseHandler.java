/* Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler): the outcome of FFmpeg.loadBinary. */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * 加载 ffmpeg 可执行文件的回调，在主线程依次调用 onStart、onSuccess 或 onFailure、onFinish。
 */
public interface FFmpegLoadBinaryResponseHandler {

    void onStart();

    void onFailure();

    void onSuccess();

    void onFinish();
}
