package com.dalveren.sz.mediacamera.contracts;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded buffer out of an encoder: type 1 audio (AAC) or 2 video (H.264), its bytes and its
 * codec buffer info.
 */
public class EncodedFrame {
    public final int type;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo info;

    public EncodedFrame(int type, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        this.type = type;
        this.buffer = buffer;
        this.info = info;
    }
}
