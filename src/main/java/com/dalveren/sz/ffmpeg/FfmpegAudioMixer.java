package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg two-input audio mixer, whose native library is not in this build: it
 * takes the input and gives no mixed output (dequeueOutputBuffer returns 0 bytes).
 */
public class FfmpegAudioMixer {

    /** Formats of input 0, input 1 and the output: sample rate, channels, sample format, volume. */
    public int initMixer(int sampleRate0, int channels0, int format0, int volume0,
                         int sampleRate1, int channels1, int format1, int volume1,
                         int outSampleRate, int outChannels, int outFormat) {
        return -1;
    }

    public void dequeueInputBuffer(ByteBuffer buffer, int offset, int size, int inputIndex) {
    }

    public void dequeueInputAddress(long address, int size, int inputIndex) {
    }

    public int dequeueOutputBuffer(ByteBuffer output, int offset) {
        return 0;
    }

    public void release() {
    }
}
