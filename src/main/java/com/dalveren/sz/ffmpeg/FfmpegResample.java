package com.dalveren.sz.ffmpeg;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg PCM resampler, whose native library is not in this build: initConvert
 * fails (non-zero), so callers drop the resampler and pass the PCM on unconverted.
 */
public class FfmpegResample {

    /** 0 when ready to convert; here always -1. */
    public int initConvert(int srcSampleRate, int srcChannelCount, int srcFormat,
                           int dstSampleRate, int dstChannelCount, int dstFormat) {
        return -1;
    }

    public int getOutputDataSize(int inputSize) {
        return 0;
    }

    /** Bytes written to output; 0 as nothing is converted. */
    public int processResample(ByteBuffer input, int inputOffset, int inputSize, ByteBuffer output, int outputOffset) {
        return 0;
    }

    public int processResample(ByteBuffer input, int inputOffset, int inputSize, ByteBuffer output) {
        return processResample(input, inputOffset, inputSize, output, 0);
    }

    public int flush(ByteBuffer output, int outputOffset) {
        return 0;
    }

    public void release() {
    }
}
