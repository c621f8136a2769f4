/*
 * Audio mixer over the MMC native library. The base class loads the libraries and calls setUp,
 * which builds native state, and releaseSelf tears that state down. Input is queued per stream id,
 * and queueOutputBuffer runs nativeProcess to fill the given buffer. The volume and loudness
 * setters reach native code only for the background music and video streams, and addAudio and
 * putAudioProcessor do no native work.
 */
package com.dalveren.sz.mediasdk.medianative.mmc.mix;

import android.util.Log;

import com.dalveren.sz.mediasdk.medianative.mmc.SSZMediaAbsMMCFunc;

import java.nio.ByteBuffer;

public class SSZMediaMmcAudioMixer extends SSZMediaAbsMMCFunc {

    /**
     * Stream type ids read by setVolume.
     */
    public static final int AUDIO_MIC = 0;
    public static final int AUDIO_BGM = 1;
    public static final int AUDIO_VIDEO = 2;

    /**
     * Divisor that turns an integer volume into a level: 100 gives 0.5 and 200 gives 1.0. Nothing
     * clamps the result, so 300 gives 1.5.
     */
    public static final float VOLUME_MAX_VALUE = 200.0f;

    private long mNativeContext;

    public SSZMediaMmcAudioMixer() {
        super();
    }

    @Override
    public void configure(int sampleRate, int channelCount) {
        nativeConfigure(sampleRate, channelCount);
    }

    @Override
    public int queueOutputBuffer(ByteBuffer buffer, int size) {
        return nativeProcess(buffer, size);
    }

    @Override
    public int queueInputBuffer(ByteBuffer buffer, int size, int index, int streamId) {
        // The native side takes the stream id first, so the arguments are reordered here.
        return nativeQueueInputBuffer(streamId, buffer, size, index);
    }

    @Override
    public int queueInputDirectAddress(long address, int size, int streamId) {
        return nativeQueueInputAddress(streamId, address, size);
    }

    @Override
    public void flush(int streamIndex) {
        nativeFlush(streamIndex);
    }

    @Override
    public int getCachedSize(int index) {
        return nativeGetCachedSize(index);
    }

    @Override
    public void putAudioProcessor(int type, float[] dsp, int arg) {

    }

    @Override
    public int addAudio(int audioType, int srcSampleRate, int dstSampleRate) {
        // Returns 0 without any native call, whatever the arguments.
        return 0;
    }

    @Override
    public void setVolume(int audioType, int volume) {
        float level = (float) volume / VOLUME_MAX_VALUE;
        // A level is computed for every type, but the mic case and any unlisted type leave native
        // state unchanged.
        switch (audioType) {
            case AUDIO_MIC:
                break;
            case AUDIO_BGM:
                nativeSetBgmLevel(level);
                break;
            case AUDIO_VIDEO:
                nativeSetVideoLevel(level);
                break;
        }
    }

    @Override
    public void setBgmLoudness(float loudness) {
        Log.i("SSZMediaMmcAudioMixer", "setBgmLoudness loudness=" + loudness);
        nativeSetBgmLoudness(loudness);
    }

    @Override
    public void setVideoLoudness(float loudness) {
        Log.i("SSZMediaMmcAudioMixer", "setVideoLoudness loudness=" + loudness);
        nativeSetVideoLoudness(loudness);
    }


    @Override
    public void setVoiceEffect(int effect, int value) {
        // The int returned by nativeSetVoiceEffect is dropped.
        nativeSetVoiceEffect(effect, value);
    }

    @Override
    public void setUp() {
        nativeSetup();
    }

    @Override
    public void releaseSelf() {
        // Reached only through the base release, which skips it while isAvailable is false.
        nativeRelease();
    }

    private native void nativeSetup();

    private native void nativeRelease();

    private native void nativeConfigure(int sampleRate, int channelCount);

    private native int  nativeProcess(ByteBuffer buffer, int size);

    private native int  nativeQueueInputBuffer(int streamIndex, ByteBuffer buffer, int size, int index);

    private native int  nativeQueueInputAddress(int streamIndex, long address, int size);

    private native void nativeFlush(int streamIndex);

    private native int  nativeGetCachedSize(int index);

    private native void nativeSetBgmLevel(float level);

    private native void nativeSetVideoLevel(float level);

    private native void nativeSetBgmLoudness(float loudness);

    private native void nativeSetVideoLoudness(float loudness);

    private native int  nativeSetVoiceEffect(int type, int pendding);

}
