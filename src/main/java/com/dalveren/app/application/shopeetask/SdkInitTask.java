/*
 * Initializes the SDK manager at launch, timing it with a PerformanceTrace and reporting start and
 * end uptime to the launch module when that API is available.
 */
package com.dalveren.app.application.shopeetask;

import android.os.SystemClock;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.sdk.SDKManager;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.luban.api.launch.LaunchModuleApi;

public class SdkInitTask extends ApplicationTask {
    public SdkInitTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }
    @Override
    public void execute(final String arg) {
        // The API is fetched separately for the start and end reports, so each report depends on
        // it being non-null at that moment. A start of 800 ms and an end of 1100 ms would record a
        // 300 ms span.
        LaunchModuleApi startApi = ApmManager.getLaunchManager().getLaunchModuleApi();
        if (startApi != null) {
            startApi.reportSdkInitStartTimeMs(SystemClock.uptimeMillis());
        }
        PerformanceTrace.Builder builder = PerformanceTrace.newBuilder("appl_oncreate_sdkmanager_get_init");
        builder.enableTracing();
        PerformanceTrace t = builder.buildAndStart();
        SDKManager.getInstance().init();
        t.stop();
        LaunchModuleApi endApi = ApmManager.getLaunchManager().getLaunchModuleApi();
        if (endApi != null) {
            endApi.reportSdkInitEndTimeMs(SystemClock.uptimeMillis());
        }
    }
}
