package com.dalveren.sz.utils;

/**
 * The CPU sampling state behind SSZAVTransport.app_cpu_usage: core count, jiffy length and the
 * previous sample's app, system and total times in milliseconds.
 */
public class CpuStats {
    public static final int coreCount = Math.max(1, Runtime.getRuntime().availableProcessors());
    /** Length of one clock tick; Linux on Android uses 100 ticks a second. */
    public static final long jiffyMillis = 10L;

    public static long systemTime;
    public static long lastSystemTime;
    public static long lastAppCpuTime;
    public static long lastTotalTime;
}
