/*
 * Common contract for audio mixers: input is queued per stream id from a ByteBuffer or a raw
 * address, output is requested into a ByteBuffer, and streams can be flushed or their cached size
 * read. SSZMediaAudioMix and SSZMediaMmcAudioMixer implement it by forwarding to their own native
 * methods.
 */
package com.dalveren.sz.mediasdk.medianative.mmc.mix;

import java.nio.ByteBuffer;

public interface ISSZMediaAudioMixer {

    void configure(int sampleRate, int channelCount);

    int queueOutputBuffer(ByteBuffer buffer, int size);

    int queueInputBuffer(ByteBuffer buffer, int size, int index, int streamId);

    int queueInputDirectAddress(long address, int size, int streamId);

    void flush(int streamId);

    int getCachedSize(int streamId);

    int addAudio(int audioType, int srcSampleRate, int dstSampleRate);

    void setVolume(int audioType, int volume);

    void release();

    void putAudioProcessor(int streamId, float[] dsp, int setType);

    void setBgmLoudness(float loudness);

    void setVideoLoudness(float loudness);

    void setVoiceEffect(int type, int preset);

}
