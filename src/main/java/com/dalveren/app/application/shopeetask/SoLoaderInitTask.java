/*
 * Initializes React Native's SoLoader for native library loading, timed by its own trace.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.soloader.SoLoader;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.performance.PerformanceTrace;

public class SoLoaderInitTask extends ApplicationTask {
    public SoLoaderInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        ShopeeApplication context = application;
        PerformanceTrace.Builder soLoaderTraceBuilder = PerformanceTrace.newBuilder("appl_oncreate_soloader_init");
        soLoaderTraceBuilder.enableTracing();
        PerformanceTrace soLoaderTrace = soLoaderTraceBuilder.buildAndStart();
        // The false argument means no native exopackage. The trace stops only after init returns,
        // so its span covers the whole call.
        SoLoader.init(context, false);
        soLoaderTrace.stop();
    }
}
