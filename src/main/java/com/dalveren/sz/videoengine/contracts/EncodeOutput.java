package com.dalveren.sz.videoengine.contracts;

/**
 * The surface an encoder takes its frames from: made current for drawing, stamped with each
 * frame's time, then swapped to hand the frame on.
 */
public interface EncodeOutput {

    boolean initSurface();

    boolean setPresentationTime(long presentationTimeUs);

    boolean swapBuffers();

    void release();
}
