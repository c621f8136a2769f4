/*
 * Accumulates home page performance counters in static fields and sends them as one custom APM
 * event. report returns early while eventCount is below 1. Otherwise it sends event 9033 with five
 * values, then resets the counters and empties reportedIds, even when newEvent returned null and
 * nothing was sent.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.ui.home.native_home.monitor.CacheReleaseMonitor;
import com.dalveren.luban.api.custom.CustomEventApi;

import java.util.HashSet;

public final class PerfStatsReporter {
    public static volatile int eventCount;

    public static final CacheReleaseMonitor monitor = new CacheReleaseMonitor();

    public static int errorCount;

    public static final PerfStatsReporter instance = null;

    /**
     * A set of ids that is emptied after each report.
     */
    public static final HashSet<Integer> reportedIds = new HashSet<Integer>();

    public static long renderTime;

    public static long startTime;
    public static int scrollCount;
    public static long loadTime;
    public static long bindTime;
    /** Slider items visible after the home list's first scroll. */
    public static int firstScreenItemCount;
    public static final void report() {
        if (PerfStatsReporter.eventCount < 1) {
            return;
        }
        final CustomEventApi event = ApmManager.getInstance().getLubanApi().newEvent(9033);
        if (event != null) {
            // The values are sent in a fixed order: count, errors, bind time, load time, scroll
            // count. renderTime and startTime are reset below but never sent.
            final Double[] array = { (double)PerfStatsReporter.eventCount, (double)PerfStatsReporter.errorCount, (double)PerfStatsReporter.bindTime, (double)PerfStatsReporter.loadTime, (double)PerfStatsReporter.scrollCount};
            final CustomEventApi a = event.addValues(kotlin.collections.CollectionsKt.listOf(array));
            if (a != null) {
                a.flush();
            }
        }
        PerfStatsReporter.eventCount = 0;
        PerfStatsReporter.errorCount = 0;
        PerfStatsReporter.startTime = 0L;
        PerfStatsReporter.loadTime = 0L;
        PerfStatsReporter.renderTime = 0L;
        PerfStatsReporter.bindTime = 0L;
        PerfStatsReporter.scrollCount = 0;
        PerfStatsReporter.reportedIds.clear();
    }
}
