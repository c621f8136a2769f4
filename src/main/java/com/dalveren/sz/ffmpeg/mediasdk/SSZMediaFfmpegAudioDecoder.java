package com.dalveren.sz.ffmpeg.mediasdk;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg software audio decoder; its native library is not in this build, so
 * init fails and the callers use the platform decoder.
 */
public class SSZMediaFfmpegAudioDecoder {

    public boolean init(String codecName, int sampleRate, int channelCount, int sampleFormat, ByteBuffer csd0) {
        return false;
    }

    /** Bytes taken; -1 as nothing is decoded. */
    public int queueInputBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs) {
        return -1;
    }

    /** The size of the next decoded block; -1 when there is none. */
    public int queueOutputBufferSize(MediaCodec.BufferInfo info) {
        return -1;
    }

    public int queueOutputBuffer(MediaCodec.BufferInfo info, ByteBuffer output, int offset) {
        return -1;
    }

    public void release() {
    }
}
