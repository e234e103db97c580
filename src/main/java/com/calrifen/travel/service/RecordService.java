/*
 * Runs microphone recording and audio playback in a started service, chosen by the START_TYPE
 * extra of each start command, and reports all results to the UI only as AudioEvent posts on the
 * default EventBus. Recording writes an AAC file under the record directory and, while the
 * recorder exists, polls its amplitude every 100 ms on mMicHandler to post decibel events;
 * stopping it posts the file path. Playback prepares a MediaPlayer asynchronously, posts its
 * duration, then polls its position every 300 ms on mHandler until stopPlaying removes that
 * callback. At most one recorder and one player are held: a new recording stops the previous
 * recorder, a new playback stops the previous player, and onDestroy stops whichever is still live.
 */
package com.calrifen.travel.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;

import com.calrifen.travel.R;
import com.calrifen.travel.bean.event.AudioEvent;
import com.calrifen.travel.bridge.cache.localstorage.FileStorageManager;
import com.calrifen.travel.bridge.cache.localstorage.FileUtil;
import com.calrifen.travel.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音的服务
 */
public class RecordService extends Service {

    private String TAG = getClass().getSimpleName(); //TAG

    /**
     * Values of the START_TYPE extra; onStartCommand reads it with a default of 0, so an intent
     * without the extra matches neither branch and does nothing.
     */
    public static final int START_RECORDING = 1;
    public static final int PLAY_RECORD = 2;


    public static final int MAX_RECORD_TIME = 600; //最大录音时长

    /**
     * Extra keys read by the play command; the recording command instead reads its file name under
     * the literal key audioFileName.
     */
    public static final String START_TYPE = "start_type";
    public static final String AUDIO_PATH = "audio_path";
    public static final String AUDIO_POSITION = "audio_play_position";
    public static final String AUDIO_DELETE = "del_audio";

    /**
     * Reference amplitude for the decibel formula; at 1 the raw amplitude itself is the ratio.
     */
    private static final int BASE = 1; //归一标准

    private MediaPlayer mMediaPlayer; //播放器
    private MediaRecorder mRecorder; //录制器
    private String mFilePath; //录音文件地址
    private String mAudioFileName;
    private String mPlayAudioPath;

    private Handler  mHandler = new Handler();
    private boolean delAudio; //删除音频文件
    private boolean playError; //播放是否异常
    /**
     * Caller-supplied item index copied into every error and stop event so listeners can match
     * them to an item; -1 when the extra is absent.
     */
    private int mPosition = -1; //当前播放位置

    /**
     * 控制进度的线程
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main thread via mHandler and reschedules itself only inside this branch,
            // so releasing the player and nulling the field ends the loop.
            if (mMediaPlayer != null) {
                int progress = mMediaPlayer.getCurrentPosition();
                LogUtils.show(TAG, "setProgress \uff1b " + progress);
                String progressTime = getTimeString(progress);
                LogUtils.show(TAG, progressTime);

                AudioEvent audioEvent = new AudioEvent();
                audioEvent.setEventType(audioEvent.getTypeProgress());
                audioEvent.setProgress(progress);
                audioEvent.setProgressTime(progressTime);
                EventBus.getDefault().post(audioEvent);

                updateSeekBar();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system call this again with a null intent after the process is
        // restarted, which is why both branches test for null; such a call does nothing.
        if (intent != null && intent.getIntExtra(START_TYPE, 0) == START_RECORDING) { //录制音频
            LogUtils.show(TAG, "startRecording");
            mAudioFileName = intent.getStringExtra("audioFileName");
            startRecording();
        } else if (intent != null && intent.getIntExtra(START_TYPE, 0) == PLAY_RECORD) { //播放音频
            // The old player is stopped before the new extras are read, so its stop event carries
            // the previous position and delAudio still applies to the previous file.
            if (mMediaPlayer != null) {
                stopPlaying(new AudioEvent().stopTypeExit(), mPlayAudioPath, playError);
            }
            mPosition = intent.getIntExtra(AUDIO_POSITION,-1);
            delAudio = intent.getBooleanExtra(AUDIO_DELETE,false);
            LogUtils.show(TAG,"playRecord : " + mPosition);
            mPlayAudioPath = intent.getStringExtra(AUDIO_PATH);
            startPlaying(mPlayAudioPath);
        }
        return START_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (mRecorder != null) {
            stopRecording();
        }
        if (mMediaPlayer != null) {
            stopPlaying(new AudioEvent().stopTypeExit(),mPlayAudioPath,playError);
        }
        super.onDestroy();
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // Removing the decibel callback first keeps a pending tick from polling during teardown;
        // stopRecording then posts the old file's path before a new path is chosen.
        if (mRecorder != null) {
            mMicHandler.removeCallbacks(mUpdateMicStatusTimer);
            stopRecording();
        }
        setFileNameAndPath();

        // The fixed maximum and its label are posted before the recorder is built, so the UI range
        // is set even when prepare() then fails.
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setEventType(audioEvent.getTypeProgressMax());
        audioEvent.setProgressMax(MAX_RECORD_TIME);
        audioEvent.setProgressMaxTime(getResources().getString(R.string.publish_edit_radio_time_all));
        EventBus.getDefault().post(audioEvent);

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); //设置音频源为麦克风
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS); //设置音频格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //设置音频编码方式
        mRecorder.setAudioChannels(1); //设置音频录制的声道数，单声道为1，双声道为2
        mRecorder.setAudioSamplingRate(11025); //设置录制的音频采样率
        mRecorder.setAudioEncodingBitRate(128000); //设置录制的音频编码比特率
        mRecorder.setOutputFile(mFilePath);

        try {
            mRecorder.prepare();
            mRecorder.start();

            // The decibel polling starts only after start() succeeds; when prepare() fails nothing
            // is polled and the recorder is released.
            updateMicStatus();
        } catch (IOException e) {
            LogUtils.show(TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Appends the name as given to the record directory without inserting a separator, so the
     * directory value or the name must supply one.
     */
    private void setFileNameAndPath() {
        mFilePath = FileStorageManager.getInstance().getRecordPath();
        mFilePath += mAudioFileName;
        LogUtils.show(TAG, "mFilePath : " + mFilePath);
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        // stop() finalizes the output file, and the path event is posted only after release, so
        // listeners receive a finished file.
        mRecorder.stop();
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;

        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setAudioPath(mFilePath);
        audioEvent.setEventType(audioEvent.getTypePath());
        EventBus.getDefault().post(audioEvent);
    }

    /**
     * 开始播放
     *
     */
    private void startPlaying(final String path) {
        LogUtils.show(TAG, "play path : " + path);
        // Each call creates a fresh player; onStartCommand stops any previous one first, so only
        // one is held in mMediaPlayer.
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            // prepareAsync returns at once and onPrepared arrives later through this thread's
            // looper, so the listeners set below are in place before it can fire.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            playError = true;
            mMediaPlayer.release();
            mMediaPlayer = null;
            postPlayError(path);
            // Ends playback for listeners as the player's own error path does through onCompletion.
            postStop(new AudioEvent().stopTypeCompletion(), true);
            return;
        }

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playError = false;
                AudioEvent audioEvent = new AudioEvent();
                audioEvent.setEventType(audioEvent.getTypeProgressMax());
                // The maximum here is the duration in milliseconds, matching the millisecond
                // positions that mRunnable posts.
                audioEvent.setProgressMax(mMediaPlayer.getDuration());
                audioEvent.setProgressMaxTime(getTimeString(mMediaPlayer.getDuration()));
                EventBus.getDefault().post(audioEvent);

                mMediaPlayer.start();
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playError = true;
                postPlayError(path);
                // Returning false makes MediaPlayer call onCompletion next, so the normal stop
                // path runs with playError already true.
                return false;
            }
        });


        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying(new AudioEvent().stopTypeCompletion(),path,playError);
            }
        });

        // Starts the 300 ms position loop right away, before preparation has finished.
        updateSeekBar();
    }

    /**
     * 停止播放
     */
    private void stopPlaying(int type,String path,boolean error) {
        // Removing the callback first stops further progress ticks; after release the field is
        // nulled, which marks that nothing is playing and ends mRunnable's loop.
        mHandler.removeCallbacks(mRunnable);
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        // When the play command asked for deletion, the played file is removed only after the
        // player has released it.
        if (delAudio){
            FileUtil.deleteFile(path);
        }
        postStop(type, error);
    }

    private void postPlayError(String path) {
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setEventType(audioEvent.playError());
        audioEvent.setAudioPath(path);
        audioEvent.setPosition(mPosition);
        EventBus.getDefault().post(audioEvent);
    }

    private void postStop(int type, boolean error) {
        AudioEvent audioEvent = new AudioEvent();
        audioEvent.setEventType(audioEvent.getTypeStop());
        audioEvent.setStopType(type);
        audioEvent.setPosition(mPosition);
        audioEvent.setError(error);
        EventBus.getDefault().post(audioEvent);
    }

    /**
     * 毫秒转换为 mm:ss 文案
     */
    private String getTimeString(int millSec) {
        // Splits milliseconds into whole minutes and leftover seconds, dropping the sub-second
        // part; 75000 ms gives 1 minute and 75 - 60 = 15 seconds, so 01:15. Minutes are not
        // capped, so 6000000 ms gives 100:00.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millSec);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millSec)
                - TimeUnit.MINUTES.toSeconds(minutes);
        String minuteString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return minuteString + ":" + secondString;
    }

    /**
     * 更新进度条
     */
    private void updateSeekBar() {
        mHandler.postDelayed(mRunnable, 300);
    }

    /**
     * Separate from mHandler so decibel polling can be cancelled without touching the playback
     * progress loop.
     */
    private final Handler mMicHandler = new Handler();

    /**
     * 更新麦克风状态
     */
    private void updateMicStatus() {
        if (null != mRecorder) {
            // getMaxAmplitude returns the peak since its previous call, so each 100 ms tick
            // measures only its own window; an amplitude of 1000 gives 20 × log10(1000) = 60 dB,
            // and any ratio of 1 or less stays at 0.
            double ratio = (double) mRecorder.getMaxAmplitude() / BASE;
            double db = 0; //分贝
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            LogUtils.show(TAG, "分贝值：" + db + "     " + Math.log10(ratio));

            AudioEvent decibelEvent = new AudioEvent();
            decibelEvent.setEventType(decibelEvent.getTypeDecibelProgress());
            decibelEvent.setProgress((int) db);
            decibelEvent.setDecibel((int) db);
            EventBus.getDefault().post(decibelEvent);

            // Reschedules only while mRecorder is non-null, so nulling it in stopRecording or
            // after a failed prepare ends the loop.
            mMicHandler.postDelayed(mUpdateMicStatusTimer, 100);
        }
    }

    /**
     * 分贝定时器
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

}
