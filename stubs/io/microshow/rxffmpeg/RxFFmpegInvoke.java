/* Stand-in for RxFFmpeg (io.microshow.rxffmpeg.RxFFmpegInvoke): copies a command's input file to its output instead of transcoding. */
package io.microshow.rxffmpeg;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * ffmpeg 命令执行器（单例）。
 * <p>
 * The library runs ffmpeg through a native library built for Android CPUs, which cannot run here. Chosen
 * behaviour: a command is not transcoded; its input file (the one after the first "-i") is copied unchanged to
 * its output file (the last argument), so compress and overlay steps still end with a file, and then the command
 * finishes (progress 100, onFinish). A command without such an input and output, or whose copy fails, ends with
 * onError. Work runs on the io scheduler; results arrive on the main looper.
 */
public class RxFFmpegInvoke {

    private static RxFFmpegInvoke sInstance;

    private RxFFmpegInvoke() {
    }

    public static synchronized RxFFmpegInvoke getInstance() {
        if (sInstance == null) {
            sInstance = new RxFFmpegInvoke();
        }
        return sInstance;
    }

    /** 是否输出 ffmpeg 的日志；替身不运行 ffmpeg，没有日志可输出。 */
    public void setDebug(boolean debug) {
    }

    /**
     * 执行命令：把输入文件原样复制到输出文件。
     *
     * @return 进度（完成时为 100），完成或出错时结束
     */
    public Flowable<Integer> runCommandRxJava(final String[] command) {
        return Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                File input = null;
                for (int i = 0; i < command.length - 1; i++) {
                    if ("-i".equals(command[i])) {
                        input = new File(command[i + 1]);
                        break;
                    }
                }
                String last = command.length > 0 ? command[command.length - 1] : "";
                if (input == null || !input.isFile() || last.startsWith("-") || last.isEmpty()) {
                    emitter.onError(new IllegalArgumentException("ffmpeg is not available here; the command has no "
                            + "readable input file and output file to copy: " + String.join(" ", command)));
                    return;
                }
                Files.copy(input.toPath(), new File(last).toPath(), StandardCopyOption.REPLACE_EXISTING);
                emitter.onNext(100);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
