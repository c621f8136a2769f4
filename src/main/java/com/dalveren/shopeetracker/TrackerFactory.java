/*
 * Holds one shared instance of each tracking component, created when the class initializes, and
 * hands them out through static getters typed by their interfaces; the helper getter returns
 * TrackingUtil's own singleton.
 */
package com.dalveren.shopeetracker;

import com.dalveren.datapoint.DataPointListener;
import com.dalveren.datapoint.DataPointReporter;
import com.dalveren.monitor.network.HttpMetricReporter;
import com.dalveren.monitor.network.NetworkMetricListener;
import com.dalveren.apms.ApmsTracker;
import com.dalveren.apms.UserActionReporter;
import com.dalveren.realtime.RealtimeReporter;
import com.dalveren.realtime.RealtimeTracker;
import com.dalveren.ubt.UbtApi;
import com.dalveren.ubt.UbtReporter;

public final class TrackerFactory {

    /**
     * No getter needs this instance, because every getter is static.
     */
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    private TrackerFactory() {}

    /**
     * These fields are built in textual order during class initialization, after INSTANCE; if any
     * constructor throws, initialization fails and later uses of the class raise
     * NoClassDefFoundError.
     */
    private static final DataPointListener dataPoint = new DataPointReporter();
    public static final DataPointListener getDataPoint() {
        return dataPoint;
    }

    private static final NetworkMetricListener performance = new HttpMetricReporter();
    public static final NetworkMetricListener getPerformance() {
        return performance;
    }

    private static final ApmsTracker apmsTracker = new UserActionReporter();
    public static final ApmsTracker getApmsTracker() {
        return apmsTracker;
    }

    private static final UbtApi ubtTracker = new UbtReporter();
    public static final UbtApi getUbtTracker() {
        return ubtTracker;
    }

    private static final RealtimeReporter realtimeTracker = new RealtimeTracker();
    public static final RealtimeReporter getRealtimeTracker() {
        return realtimeTracker;
    }

    /**
     * Unlike the other getters, this one reads TrackingUtil.INSTANCE on each call instead of
     * holding its own field.
     */
    public static final TrackingUtil getHelper() {
        return TrackingUtil.INSTANCE;
    }
}
