package com.dalveren.sz.videoengine.contracts;

/**
 * A clip decoder that draws the frame for a composition time into its texture: set up, decode up
 * to a time, seek, and release. prepareFrame is where a decoder that failed recovers (the
 * fallback decoder switches between MediaCodec and FFmpeg); the others hand it to FrameSeeker.
 */
public interface VideoDecoder {

    boolean init();

    void release();

    void updateFrame(long timeUs);

    void seekTo(long timeUs);

    void prepareFrame(long timeUs);

    boolean isFrameCurrent(long timeUs);

    void flush();
}
