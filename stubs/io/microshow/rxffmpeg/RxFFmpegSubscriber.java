/* Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegSubscriber): receives progress and end of an RxFFmpegInvoke command. */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * ffmpeg 命令的订阅者。
 * <p>
 * Receives the progress (0-100) and the end of an RxFFmpegInvoke command on the main looper.
 */
public abstract class RxFFmpegSubscriber extends DisposableSubscriber<Integer> {

    public abstract void onFinish();

    /** @param progress 0 到 100 */
    public abstract void onProgress(int progress);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onNext(Integer progress) {
        onProgress(progress);
    }

    @Override
    public final void onError(Throwable throwable) {
        onError(throwable.getMessage());
    }

    @Override
    public final void onComplete() {
        onFinish();
    }
}
