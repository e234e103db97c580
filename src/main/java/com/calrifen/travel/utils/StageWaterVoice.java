package com.calrifen.travel.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 舞台水滴音效：每个用户的水滴落下时播放一声水滴声。
 * The drop sound is synthesised once into the cache directory (a short rising "bloop") and played
 * through a SoundPool. Each user id gets its own fixed pitch, so drops of different users sound
 * apart.
 */
public class StageWaterVoice {

    private static final String FILE_NAME = "stage_water_drop.wav";
    private static final int SAMPLE_RATE = 22050;

    private static SoundPool sSoundPool;
    private static int sSoundId;
    private static boolean sLoaded;
    private static boolean sEnableVoice;

    /**
     * Prepares the sound; does nothing when it is already prepared.
     */
    public static synchronized void initVoice(Context context) {
        if (sSoundPool != null || context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), FILE_NAME);
        try {
            if (!file.exists()) {
                writeDropSound(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        sLoaded = false;
        sSoundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                sLoaded = status == 0;
            }
        });
        sSoundId = sSoundPool.load(file.getPath(), 1);
    }

    /**
     * Plays one drop for the user when sound is enabled and initVoice has prepared the sound.
     */
    public static synchronized void playVoice(Context context, String userId) {
        if (!sEnableVoice || sSoundPool == null || !sLoaded) {
            return;
        }
        // Playback rate between 0.8 and 1.25, fixed per user id.
        int hash = userId == null ? 0 : userId.hashCode();
        float rate = 0.8f + (Math.abs(hash % 10)) * 0.05f;
        sSoundPool.play(sSoundId, 1f, 1f, 1, 0, rate);
    }

    /**
     * 开关音效
     */
    public static synchronized void setEnableVoice(boolean enableVoice) {
        sEnableVoice = enableVoice;
    }

    /**
     * Frees the sound; initVoice prepares it again.
     */
    public static synchronized void release() {
        if (sSoundPool != null) {
            sSoundPool.release();
            sSoundPool = null;
        }
        sLoaded = false;
    }

    /**
     * A 16-bit mono WAV of 0.18 s: a sine rising from 500 Hz to 1500 Hz that dies away.
     */
    private static void writeDropSound(File file) throws IOException {
        int samples = (int) (SAMPLE_RATE * 0.18f);
        byte[] data = new byte[samples * 2];
        double phase = 0;
        for (int i = 0; i < samples; i++) {
            double t = i / (double) samples;
            double frequency = 500 + 1000 * t * t;
            phase += 2 * Math.PI * frequency / SAMPLE_RATE;
            double amplitude = Math.exp(-5 * t) * Math.min(1, i / 40.0);
            short value = (short) (Math.sin(phase) * amplitude * 0.6 * Short.MAX_VALUE);
            data[i * 2] = (byte) value;
            data[i * 2 + 1] = (byte) (value >> 8);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(wavHeader(data.length));
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static byte[] wavHeader(int dataLength) {
        byte[] header = new byte[44];
        writeAscii(header, 0, "RIFF");
        writeInt(header, 4, 36 + dataLength);
        writeAscii(header, 8, "WAVE");
        writeAscii(header, 12, "fmt ");
        writeInt(header, 16, 16); // fmt chunk size
        writeShort(header, 20, 1); // PCM
        writeShort(header, 22, 1); // mono
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, SAMPLE_RATE * 2); // byte rate
        writeShort(header, 32, 2); // block align
        writeShort(header, 34, 16); // bits per sample
        writeAscii(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeAscii(byte[] target, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[offset + i] = (byte) text.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
        target[offset + 2] = (byte) (value >> 16);
        target[offset + 3] = (byte) (value >> 24);
    }

    private static void writeShort(byte[] target, int offset, int value) {
        target[offset] = (byte) value;
        target[offset + 1] = (byte) (value >> 8);
    }
}
