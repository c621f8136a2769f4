package com.dalveren.luban.module.fps.business.collectors;

/**
 * Receives each frame that FrameMonitor measures: its interval in ns and the frames it skipped.
 * finish ends a measured period and reset starts a new one.
 */
public interface FpsCollector {

    default void collect(long duration, int skippedFrames) {
        onFrame(duration, skippedFrames);
    }

    default void onFrame(long interval, int frameDrawn) {
    }

    void finish();

    void reset();
}
