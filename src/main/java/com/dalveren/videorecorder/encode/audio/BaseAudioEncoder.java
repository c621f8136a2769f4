/*
 * Holds the state that audio encoders share, along with their setup. configure reads the sample
 * rate, channel count and bit rate from the format and has the subclass build its encoder. It then
 * sizes a one-frame input buffer of 1024 16-bit samples per channel and computes that frame's
 * duration. AudioEncoderDelegate fills inputBuffer, calls encodeFrame and advances
 * presentationTimeUs, and subclasses pass encoded data to the listener through dispatchOutput.
 */
package com.dalveren.videorecorder.encode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;

public abstract class BaseAudioEncoder implements AudioEncoder {

    public final MediaFormat format;
    /**
     * Advanced by AudioEncoderDelegate after each encoded frame, not by the encoders themselves.
     */
    public long presentationTimeUs;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Stays 0 until configure succeeds.
     */
    public long frameDurationUs = 0;
    public int frameSize;
    public ByteBuffer inputBuffer;
    public EncodeListener listener;

    public BaseAudioEncoder(MediaFormat format, long presentationTimeUs) {
        this.format = format;
        this.presentationTimeUs = presentationTimeUs;
    }

    public final boolean configure() {
        final int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        final int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        final int bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
        if (!buildEncoder(sampleRate, channelCount, bitrate)) {
            MediaUtils.logDebug("SSZBaseAudioEncoder", "configure  buildEncoder fail  return false!!");
            return false;
        }
        // The input buffer is sized only after the encoder is built, so a failed build leaves
        // frameSize and inputBuffer untouched.
        allocateInputBuffer(sampleRate, channelCount, bitrate);
        // duration of one 1024-sample frame in microseconds
        frameDurationUs = 1000000L * 1024 / sampleRate;
        return true;
    }

    public void allocateInputBuffer(int sampleRate, int channelCount, int bitrate) {
        // 2 bytes per sample per channel, for example 1024 * 2 * 2 = 4096 bytes for stereo.
        frameSize = 1024 * channelCount * 2;
        if (inputBuffer == null || inputBuffer.capacity() < frameSize) {
            inputBuffer = ByteBuffer.allocateDirect(frameSize);
        }
        // A reused buffer may be larger than one frame, so the limit is set to frameSize;
        // AudioEncoderDelegate relies on limit() being exactly one frame.
        inputBuffer.clear().limit(frameSize);
    }

    public abstract boolean buildEncoder(int sampleRate, int channelCount, int bitrate);

    /**
     * A negative return signals failure, which AudioEncoderDelegate turns into -2.
     */
    public abstract int encodeFrame(ByteBuffer buffer, int pos, int size, long pts, MediaCodec.BufferInfo bufferInfo);

    public final void dispatchOutput(ByteBuffer buffer,
                                     MediaCodec.BufferInfo bufferInfo) {
        if (listener == null || buffer == null) {
            return;
        }
        listener.onOutput(buffer, bufferInfo);
    }

    /**
     * AudioEncoderDelegate refuses input while this returns false.
     */
    public abstract boolean isAvailable();
}
