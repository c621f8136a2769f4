package com.dalveren.sz.mediacamera.contracts;

import java.nio.ByteBuffer;

/**
 * One raw frame handed from a source to the encoders: type 1 audio (PCM) or 2 video (YUV), the
 * buffer with the readable part at offset for size bytes, its time in µs, and its image format
 * (an ImageFormat value, -1 when none). A frame with a null buffer marks the end of a queue.
 */
public class SourceFrame {
    public final int type;
    public final ByteBuffer buffer;
    public final int offset;
    public final int size;
    public long timestamp;
    public final int format;

    public SourceFrame(int type, ByteBuffer buffer, int offset, int size, long timestamp, int format) {
        this.type = type;
        this.buffer = buffer;
        this.offset = offset;
        this.size = size;
        this.timestamp = timestamp;
        this.format = format;
    }
}
