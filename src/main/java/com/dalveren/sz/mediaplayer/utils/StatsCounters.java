package com.dalveren.sz.mediaplayer.utils;

import android.system.Os;
import android.system.OsConstants;

/**
 * Baselines of the live player's periodic stats sample (LivePlayer.StatsRunnable): the network
 * reading and the CPU times of the previous sample, and the device constants it scales by.
 */
public final class StatsCounters {

    /** Cores, to spread a CPU time over all of them. */
    public static final int cpuCores = Runtime.getRuntime().availableProcessors();

    /** Milliseconds per clock tick (jiffy) of /proc/stat and /proc/self/stat. */
    public static final long jiffyMs = readJiffyMs();

    public static long lastNetTime;
    public static long lastNetKbits;
    public static long systemCpuTime;
    public static long lastSystemCpuTime;
    public static long lastAppCpuTime;
    public static long lastCpuTotalTime;

    private StatsCounters() {
    }

    private static long readJiffyMs() {
        long ticks = 100L;
        try {
            ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
        } catch (Throwable ignored) {
        }
        return ticks > 0L ? 1000L / ticks : 10L;
    }
}
