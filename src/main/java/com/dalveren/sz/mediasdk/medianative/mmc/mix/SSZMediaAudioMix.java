/*
 * Wraps a native audio mixer from the media_common library. The constructor creates native state
 * through nativeSetup, and each mixer method forwards its arguments unchanged to a matching native
 * method, returning that method's int result where it has one. Unlike the MMC mixers it has no
 * availability flag, so native setup always runs once the library load returns. configure,
 * putAudioProcessor and the loudness and voice effect setters are no-ops through
 * AppleLoginProcessor.
 */
package com.dalveren.sz.mediasdk.medianative.mmc.mix;

import com.dalveren.sz.mediasdk.medianative.sdk.util.libloader.LibraryLoader;

import java.nio.ByteBuffer;

public class SSZMediaAudioMix implements ISSZMediaAudioMixer {

    public final static int END_OF_STREAM = -4;

    static {
        // Loads only media_common, without the extra libraries that the MMC and MMU bases load.
        LibraryLoader.loadLibrary("media_common");
    }

    private long mNativeContext;

    public SSZMediaAudioMix() {
        setUp();
    }

    /**
     * Runs when the object is finalized and calls nativeFinalize, a separate native entry from the
     * nativeRelease that release uses.
     */
    @Override
    public void finalize() {
        nativeFinalize();
    }

    private void setUp() {
        nativeSetup();
    }

    @Override
    public int addAudio(int audioType, int srcSampleRate, int dstSampleRate) {
        return nativeAddAudio(audioType, srcSampleRate, dstSampleRate);
    }

    @Override
    public void setVolume(int audioType, int volume) {
        nativeSetVolume(audioType, volume);
    }

    @Override
    public void release() {
        nativeRelease();
    }

    @Override
    public void flush(int streamIndex) {
        nativeFlush(streamIndex);
    }

    @Override
    public int getCachedSize(int index) {
        return  nativeGetCachedSize(index);
    }

    @Override
    public int queueInputBuffer(ByteBuffer buffer, int size, int index, int streamId) {
        return nativeQueueInputBuffer(buffer, size, index, streamId);
    }

    @Override
    public int queueInputDirectAddress(long address, int size, int streamId) {
        // Takes a raw native address instead of a ByteBuffer; the size and stream id go to native
        // as given.
        return nativeQueueInputDirectAddress(address, size, streamId);
    }

    @Override
    public int queueOutputBuffer(ByteBuffer buffer, int size) {
        return nativeQueueOutputBuffer(buffer, size);
    }

    /**
     * configure and the four methods after it do nothing here; see AppleLoginProcessor.
     */
    @Override
    public void configure(int sampleRate, int channelCount) {
        AppleLoginProcessor.$default$configure(this, sampleRate, channelCount);
    }

    @Override
    public void putAudioProcessor(int streamId, float[] dsp, int setType) {
        AppleLoginProcessor.$default$putAudioProcessor(this, streamId, dsp, setType);
    }

    @Override
    public void setBgmLoudness(float loudness) {
        AppleLoginProcessor.$default$setBgmLoudness(this, loudness);
    }

    @Override
    public void setVideoLoudness(float loudness) {
        AppleLoginProcessor.$default$setVideoLoudness(this, loudness);
    }

    @Override
    public void setVoiceEffect(int type, int preset) {
        AppleLoginProcessor.$default$setVoiceEffect(this, type, preset);
    }

    private native void nativeSetup();

    private native void nativeRelease();

    private native int nativeQueueInputBuffer(ByteBuffer buffer, int size, int index, int streamId);

    private native int nativeQueueInputDirectAddress(long address, int size, int streamId);

    private native int nativeQueueOutputBuffer(ByteBuffer buffer, int size);

    private native void nativeFlush(int streamIndex);

    private native int nativeGetCachedSize(int index);

    private native int nativeAddAudio(int audioType, int srcSampleRate, int dstSampleRate);

    private native void nativeSetVolume(int audioType, int volume);

    private native void nativeFinalize();
}
