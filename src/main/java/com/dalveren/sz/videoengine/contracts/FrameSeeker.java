package com.dalveren.sz.videoengine.contracts;

/**
 * What prepareFrame does for a decoder that has no other decoder to fall back on.
 */
public final class FrameSeeker {

    private FrameSeeker() {
    }

    /**
     * Nothing to switch to: the decoder keeps its state and the next updateFrame tries again.
     */
    public static void prepareFrame(VideoDecoder decoder, long timeUs) {
    }
}
