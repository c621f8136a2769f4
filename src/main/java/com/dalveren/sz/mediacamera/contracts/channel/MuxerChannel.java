package com.dalveren.sz.mediacamera.contracts.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Where the camera's encoders send their tracks and encoded samples.
 */
public interface MuxerChannel {

    /**
     * Registers a track and returns its id; a null format registers the SEI track.
     */
    int addTrack(MediaFormat format);

    void writeSample(Sample sample);

    /**
     * One encoded sample of a track: its bytes and the codec's buffer info.
     */
    class Sample {
        public int trackId;
        public ByteBuffer data;
        public MediaCodec.BufferInfo info;
    }
}
