package com.dalveren.livenesscheckaurora.core;

import android.graphics.Bitmap;

/**
 * Keeps the latest camera frame of a liveness check and the time it was taken.
 */
public class FrameBank {
    private Bitmap frame;
    private long frameTimeStamp;

    public synchronized Bitmap getFrame() {
        return frame;
    }

    public synchronized void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    public synchronized long getFrameTimeStamp() {
        return frameTimeStamp;
    }

    public synchronized void setFrameTimeStamp(long frameTimeStamp) {
        this.frameTimeStamp = frameTimeStamp;
    }
}
