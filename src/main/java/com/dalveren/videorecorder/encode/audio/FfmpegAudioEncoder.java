package com.dalveren.videorecorder.encode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg AAC encoder, whose native library is not in this build: it never builds,
 * so AudioEncoderDelegate reports the FFmpeg backend as failed and the MediaCodec encoder is the
 * one that encodes.
 */
public class FfmpegAudioEncoder extends BaseAudioEncoder {

    public FfmpegAudioEncoder(MediaFormat format, long presentationTimeUs) {
        super(format, presentationTimeUs);
    }

    @Override
    public boolean buildEncoder(int sampleRate, int channelCount, int bitrate) {
        return false;
    }

    @Override
    public int encodeFrame(ByteBuffer buffer, int pos, int size, long pts, MediaCodec.BufferInfo bufferInfo) {
        return -1;
    }

    @Override
    public int signalEndOfStream() {
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void release() {
    }
}
