package com.dalveren.videorecorder.encode.audio;

/**
 * An AAC encoder of the recorder's audio: the MediaCodec and FFmpeg encoders, and the delegate that
 * picks one of them.
 */
public interface AudioEncoder {

    /** Builds the encoder from its format; false when this backend cannot encode it. */
    boolean configure();

    /** Flushes the last frames out; answers the encoded bytes dispatched. */
    int signalEndOfStream();

    void release();
}
