package com.dalveren.alpha.alphastart.task;

/**
 * Facts about the current launch that the start-up tracking reads.
 */
public final class LaunchFlags {
    public static volatile boolean launchedFromNotification;

    private LaunchFlags() {
    }
}
