package com.dalveren.sz.ffmpeg.mediasdk;

/** Where an encoded frame lies in its buffer, and its times and flags. */
public class SSZMediaBufferInfo {
    public int offset;
    public int size;
    public long presentationTimeUs;
    public long decodeTimeUs;
    public int flags;
}
