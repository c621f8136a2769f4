package com.dalveren.videorecorder.decode.audio;

import java.nio.ByteBuffer;

/**
 * One compressed audio sample on its way into a decoder: the buffer it is read into (a MediaCodec
 * input buffer and its index, or the FFmpeg decoder's own buffer), its size and its time.
 */
public class AudioPacket {
    public ByteBuffer buffer;
    public int index;
    public int size;
    public long presentationTimeUs;
}
