package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded frame queued for the MP4 writer. trackId is 100 for video and 101 for audio; a
 * sample without data marks the end of writing.
 */
public class EncodedSample {

    public int trackId;
    public ByteBuffer data;
    public MediaCodec.BufferInfo info;
    public boolean keyFrame;
    public long inputPts;

    public boolean isVideo() {
        return trackId == 100;
    }

    public boolean isAudio() {
        return trackId == 101;
    }
}
