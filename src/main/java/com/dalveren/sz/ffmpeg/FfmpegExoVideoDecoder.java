package com.dalveren.sz.ffmpeg;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * The native calls of the FFmpeg video decoder that the players' software renderers use. A native
 * context is a handle; 0 means failure. Only called when FfmpegLibrary is available.
 */
public final class FfmpegExoVideoDecoder {

    private FfmpegExoVideoDecoder() {
    }

    /** Opens a decoder; outputBufferClass is the output buffer's class in slash-separated form. */
    public static native long ffmpegVideoInitialize(String codecName, byte[] extraData, int threads,
                                                    String outputBufferClass);

    /** Flushes the decoder; returns the context to use from now on (0 on failure). */
    public static native long ffmpegVideoReset(long context);

    /** Sends one packet; -1 decode only, -2 error, -3 try again after receiving. */
    public static native int ffmpegVideoSendPacket(long context, ByteBuffer data, int size, long timeUs);

    /** Receives one frame into the output buffer; -1 decode only, -2 error, -4 no frame. */
    public static native int ffmpegVideoExoReceiveFrame(long context, int outputMode, Object outputBuffer,
                                                        boolean decodeOnly);

    public static native void ffmpegVideoRelease(long context);

    /** Draws a received frame on the surface; -2 on error. */
    public static native int exoRenderFrame(long context, Surface surface, Object outputBuffer, int width,
                                            int height);
}
