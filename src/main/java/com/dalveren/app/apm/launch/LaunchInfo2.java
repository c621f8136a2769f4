/*
 * Records app launch milestones. Each hook reads SystemClock.uptimeMillis and forwards it to the
 * LaunchModuleApi resolved at construction. Several hooks also begin or end named
 * AlphaLaunchTracker spans and start lazily created PerformanceTrace objects. Every report is
 * skipped when api is null. The application start time is stored by onApplicationOnCreateStart and
 * reported only in onApplicationOnCreateEnd, so the start hook must run first.
 */
package com.dalveren.app.apm.launch;

import android.os.SystemClock;

import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker;
import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.app.ui.home.native_home.perf.PerfMetricKeys;
import com.dalveren.luban.api.launch.LaunchModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.luban.base.logger.LubanLogger;

import kotlin.Lazy;

public final class LaunchInfo2 {

    public final LaunchModuleApi api;
    /**
     * Set once the DSL cache misses; it is volatile so a write on one thread is visible to readers
     * on other threads.
     */
    public volatile boolean dslCacheMissed = false;
    /**
     * When true, selfNativeHomePageRnLoadStart does nothing; nothing in this class sets it.
     */
    public boolean skipNativeHomePageRnLoadStart;
    /**
     * The value -1 means onApplicationOnCreateStart has not run yet; if the end hook runs first,
     * -1 is reported as the start time.
     */
    public long onApplicationOnCreateStartForLuBan = -1L;

    public LaunchInfo2() {
        this(null, 1);
    }

    public LaunchInfo2(LaunchModuleApi api, int i) {
        LaunchModuleApi moduleApi = api;
        Object obj = null;
        // Bit 0 of i set: look the API up in the module registry
        if ((i & 1) != 0) {
            // Debug builds throw when the module is unregistered. Release builds swallow any
            // lookup failure and leave api null, which is why every hook below checks api for
            // null.
            if (AppContextHolder.isDebug) {
                obj = ModuleApiRegistry.getModuleApi(LaunchModuleApi.class);
                if (obj == null) {
                    throw new RuntimeException("get " + LaunchModuleApi.class.getName() + " before init, "
                            + "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    obj = ModuleApiRegistry.getModuleApi(LaunchModuleApi.class);
                } catch (Throwable unused) {
                }
            }
            moduleApi = (LaunchModuleApi) obj;
            obj = moduleApi;
        }
        this.api = moduleApi;
    }

    public final void homeActivityOnCreateStart() {
        AlphaLaunchTracker.begin("native_home_page_render", "com/dalveren/app/apm/launch/LuBanLaunchInfo#homeActivityOnCreateStart");
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportHomeActivityOnCreateTimeMs(SystemClock.uptimeMillis());
        }
        // The trace is started only if it has not started yet, so a later call does not call start
        // a second time.
        Lazy renderTrace = PerfMetricKeys.nativeHomePageRenderTrace;
        if (!((PerformanceTrace) renderTrace.getValue()).getStarted()) {
            ((PerformanceTrace) renderTrace.getValue()).start();
        }
    }

    public final void onApplicationOnCreateEnd() {
        LaunchModuleApi api = this.api;
        if (api != null) {
            // The start time is the value stored earlier, while the end time is read now on the
            // same uptime clock, so the two compare directly, for example 1200 and 1450 ms.
            api.reportAppOnCreateStartTime(onApplicationOnCreateStartForLuBan);
        }
        if (api != null) {
            api.reportAppOnCreateEndTime(SystemClock.uptimeMillis());
        }
        if (api != null) {
            api.reportLaunchType();
        }
        AlphaLaunchTracker.end("application_start", "com/dalveren/app/apm/launch/LuBanLaunchInfo#onApplicationOnCreateEnd");
    }

    public final void onApplicationOnCreateStart() {
        onApplicationOnCreateStartForLuBan = SystemClock.uptimeMillis();
        // Ends the Launch_Provider span, which no method here begins, and stores the reference
        // time that onApplicationOnCreateEnd later reports.
        AlphaLaunchTracker.end("Launch_Provider", "com/dalveren/app/apm/launch/LuBanLaunchInfo#onApplicationOnCreateStart");
    }

    public final void onDslCacheMiss() {
        AlphaLaunchTracker.begin("DSL_Data_Load", "com/dalveren/app/apm/launch/LuBanLaunchInfo#onDslCacheMiss");
        dslCacheMissed = true;
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportNativeHomeFirstSetDataTimeMs(SystemClock.uptimeMillis());
        }
        // Uses the same guarded start as the render trace, so a second cache miss leaves the
        // running DSL load trace untouched.
        Lazy dataLoadTrace = PerfMetricKeys.dslDataLoadTrace;
        if (!((PerformanceTrace) dataLoadTrace.getValue()).getStarted()) {
            ((PerformanceTrace) dataLoadTrace.getValue()).start();
        }
        LubanLogger.info("LuBanMgr_LuBanLaunchInfo", "onDslCacheMiss is called");
    }

    public final void selfNativeHomePageRnLoadStart() {
        if (!skipNativeHomePageRnLoadStart) {
            AlphaLaunchTracker.begin("Home_View_Build", "com/dalveren/app/apm/launch/LuBanLaunchInfo#selfNativeHomePageRnLoadStart");
            LaunchModuleApi api = this.api;
            if (api != null) {
                api.reportNativeHomePageRnLoadStartTimeMs(SystemClock.uptimeMillis());
            }
        }
    }

    public final void onNativePreloadEnd() {
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportNativePreloadEndTimeMs(SystemClock.uptimeMillis());
        }
        AlphaLaunchTracker.end("Native_Home_Rendering_Engine", "com/dalveren/app/apm/launch/LuBanLaunchInfo#onNativePreloadEnd");
    }

    public final void onNativePreloadStart() {
        AlphaLaunchTracker.begin("Native_Home_Rendering_Engine", "com/dalveren/app/apm/launch/LuBanLaunchInfo#onNativePreloadStart");
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportNativePreloadStartTimeMs(SystemClock.uptimeMillis());
        }
    }

    public final void onSdkInitEnd() {
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportSdkInitEndTimeMs(SystemClock.uptimeMillis());
        }
    }

    public final void onSdkInitStart() {
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportSdkInitStartTimeMs(SystemClock.uptimeMillis());
        }
    }

    /**
     * Passes the flag straight through, with no timestamp, unlike the other hooks.
     */
    public final void onRedirected(boolean redirected) {
        LaunchModuleApi api = this.api;
        if (api != null) {
            api.reportRedirected(redirected);
        }
    }
}
