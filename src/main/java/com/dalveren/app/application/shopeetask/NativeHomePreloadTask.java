/*
 * Stops the native home render trace. When native home is enabled, it also turns on the home
 * feature flag and starts DSL data preloading, reports start and end times to the launch module,
 * and brackets the work in the launch tracker.
 */
package com.dalveren.app.application.shopeetask;

import android.os.SystemClock;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.apm.ApmManager.LaunchManager;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.ui.home.native_home.engine.HomeFeatureFlags;
import com.dalveren.app.ui.home.native_home.perf.NativeHomePerfTracker;
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker;
import com.dalveren.luban.api.launch.LaunchModuleApi;

public class NativeHomePreloadTask extends ApplicationTask {
  public NativeHomePreloadTask(
      final String taskName, final boolean streamTask, final ShopeeApplication context) {
    super(taskName, streamTask, context);
  }

  @Override
  public void execute(final String arg) {
    // This runs whether or not native home is enabled.
    NativeHomePerfTracker.INSTANCE.stopRenderTrace();
    if (NativeHomeConfig.INSTANCE.isNativeHomeEnabled()) {
      // Native 首页预加载
      LaunchManager launchInfo = ApmManager.getLaunchManager();
      AlphaLaunchTracker.begin("Native_Home_Rendering_Engine",
          "com/dalveren/app/apm/launch/LuBanLaunchInfo#onNativePreloadStart");
      // The launch module API may be null, and times are reported only when it exists. It is
      // looked up again for the end time, so either report can be skipped on its own.
      LaunchModuleApi startApi = launchInfo.getLaunchModuleApi();
      if (startApi != null) {
        // uptimeMillis is monotonic, so subtracting the two reports gives the span between them;
        // for example, 1450 minus 1200 is 250 ms.
        startApi.reportNativePreloadStartTimeMs(SystemClock.uptimeMillis());
      }
      HomeFeatureFlags.enabled = true;
      DSLDataLoader.Preloader.startPreload();
      LaunchModuleApi endApi = ApmManager.getLaunchManager().getLaunchModuleApi();
      if (endApi != null) {
        endApi.reportNativePreloadEndTimeMs(SystemClock.uptimeMillis());
      }
      AlphaLaunchTracker.end("Native_Home_Rendering_Engine",
          "com/dalveren/app/apm/launch/LuBanLaunchInfo#onNativePreloadEnd");
    }
  }
}
