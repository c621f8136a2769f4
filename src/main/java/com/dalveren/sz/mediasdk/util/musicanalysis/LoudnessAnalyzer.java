/*
 * Measures a file's loudness by running an AudioDecodeWorker over it and reading the result from
 * its audio processor; buffer, bufferSize and bufferFilled are block state that the worker writes
 * while decoding.
 */
package com.dalveren.sz.mediasdk.util.musicanalysis;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAudioProcessor;

import java.nio.ByteBuffer;

public class LoudnessAnalyzer {
    public final String path;
    public final SSZMediaAudioProcessor processor = new SSZMediaAudioProcessor();
    public ByteBuffer buffer;
    public int bufferSize;
    public int bufferFilled;

    public LoudnessAnalyzer(String path) {
        this.path = path;
    }

    /**
     * Returns -100 for an empty path and 0 when the file cannot be opened; the worker is released
     * in every case, while the processor stays alive until release().
     */
    public float getLoudness() {
        if (TextUtils.isEmpty(path)) {
            return -100.0F;
        }
        AudioDecodeWorker audioDecodeWorker = new AudioDecodeWorker(this, path, 44100, 2);
        try {
            if (audioDecodeWorker.open()) {
                audioDecodeWorker.pumpAudio();
                return processor.getCloudMonentary();
            }
        } finally {
            audioDecodeWorker.release();
        }

        return 0;
    }

    public void release() {
        processor.release();
        bufferFilled = 0;
    }
}
