package com.dalveren.sz.mmsplayer.performance;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide list of LCP callbacks that MmsPlayer notifies. The list is copy-on-write, so
 * callbacks may be added while players iterate it.
 */
public class PerformanceRegistry {
    public final List<LcpCallback> lcpCallbacks = new CopyOnWriteArrayList<>();

    public static final class Holder {
        public static final PerformanceRegistry INSTANCE = new PerformanceRegistry();
    }
}
