package com.dalveren.sz.videoengine.contracts;

/**
 * The surface an encoder takes its frames from: made current for drawing, stamped with each
 * frame's time, then swapped to hand the frame on.
 */
public interface EncodeOutput {

    boolean initSurface();

    boolean setPresentationTime(long presentationTimeUs);

    boolean swapBuffers();

    /** Makes this surface's GL context current on the calling thread. */
    void makeCurrent();

    void release();
}
