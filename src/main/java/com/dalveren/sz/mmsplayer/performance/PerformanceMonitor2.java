package com.dalveren.sz.mmsplayer.performance;

/**
 * The per-player performance monitor each BasePlayer holds. Nothing reads it yet.
 */
public class PerformanceMonitor2 {
}
