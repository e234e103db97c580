/* Stand-in for FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler): the outcome of FFmpeg.execute. */
package com.github.hiteshsondhi88.libffmpeg;

/**
 * 执行 ffmpeg 命令的回调，在主线程依次调用 onStart、onProgress（每行输出）、onSuccess 或 onFailure、onFinish。
 */
public interface FFmpegExecuteResponseHandler {

    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
