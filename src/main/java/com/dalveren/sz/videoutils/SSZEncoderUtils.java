package com.dalveren.sz.videoutils;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native software encoders (H.264 and AAC). The native encoder library is a
 * device-level part that is not in this build, so no encoder context can be made: the open calls
 * give 0 or false, the encode calls produce nothing, and the callers keep to the hardware
 * encoders.
 */
public final class SSZEncoderUtils {
    private SSZEncoderUtils() {
    }

    public static boolean isAvailable() {
        return false;
    }

    /** A video encoder context, 0 when none can be made. */
    public static long initJniVideoContext(int quality) {
        return 0L;
    }

    public static void setEncoderConfig(long context, int profile, int level, int width, int height,
                                        int keyInterval, long bitRate, int frameRate, String preset) {
    }

    public static boolean openSoftEncoder(long context) {
        return false;
    }

    /** The number of encoded bytes written to output; 0 when nothing was encoded. */
    public static int softEncodeDirectBuffer(long context, MediaCodec.BufferInfo info, ByteBuffer output,
                                             ByteBuffer input, int offset, long ptsUs, int inputFormat,
                                             int outputFormat, int width, int height, boolean flush, int flags) {
        return 0;
    }

    public static void closeSoftEncoder(long context) {
    }

    public static void closeJniVideoContext(long context) {
    }

    /** An AAC encoder handle, 0 when none can be made. */
    public static long aacOpen(int sampleRate, int channelCount, int bitRate) {
        return 0L;
    }

    /** The number of AAC bytes written to output; -1 when there is no encoder. */
    public static int aacSoftEncodeDirectBuffer(long encoder, MediaCodec.BufferInfo info, ByteBuffer output,
                                                ByteBuffer input, int offset, int size, long ptsUs) {
        return -1;
    }

    public static void aacClose(long encoder) {
    }
}
