package com.dalveren.sz.videoengine.context;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts frames queued to the decoders and not yet consumed; lock is what a waiter for the count
 * to reach zero waits on.
 */
public class PendingFrameCounter {
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    public final Object lock = new Object();
}
