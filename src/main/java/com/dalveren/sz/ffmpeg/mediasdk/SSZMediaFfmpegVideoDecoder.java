package com.dalveren.sz.ffmpeg.mediasdk;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Stand-in for the FFmpeg software video decoder; its native library is not in this build, so
 * init fails and the callers use the platform decoder.
 */
public class SSZMediaFfmpegVideoDecoder {

    public boolean init(String codecName, ByteBuffer csd0, ByteBuffer csd1) {
        return false;
    }

    public void queueInputBuffer(ByteBuffer buffer, int offset, int size, long presentationTimeUs) {
    }

    /** An output id, with info.size left below 0 when there is no frame. */
    public long queueOutputBuffer(MediaCodec.BufferInfo info) {
        return -1L;
    }

    public void renderToSurface(long outputBufferId, Surface surface) {
    }

    public void flush() {
    }

    public void release() {
    }
}
