/*
 * Starts the overall launch trace with logging and tracing on and stores it in
 * application.onCreateTrace. This task leaves it running for whatever code reads onCreateTrace to
 * stop.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.performance.PerformanceTrace;

public class PerformanceTrackingTask extends ApplicationTask {
    public PerformanceTrackingTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        PerformanceTrace.Builder builder = PerformanceTrace.newBuilder("appl_oncreate_total");
        builder.enableLogging();
        builder.enableTracing();
        application.onCreateTrace = builder.buildAndStart();
    }
}
