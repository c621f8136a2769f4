/*
 * Collects launch timing: each report method writes one value into the shared LaunchInfo.builder,
 * and ReportLaunchInfoRunnable later turns those values into durations. A value reported after
 * that runnable has run is left out of the report. taskFactory gives the module framework a
 * LaunchTaskFactory built from the launch toggle and launch config, and the task that factory
 * creates schedules the report. reportLaunchType is the only method with logic of its own: it
 * watches the first Activity lifecycle and posts a main-thread check that sets launchType. It must
 * therefore be called before the first Activity is created, or that Activity's callbacks are
 * missed.
 */
package com.dalveren.luban.module.launch.business

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import com.dalveren.luban.api.launch.LaunchModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.launch.data.LaunchInfo
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.AsyncHandler
import com.dalveren.luban.toggle.ApmToggle

internal class LaunchModule() : LaunchModuleApi, LubanModule {

  companion object {
    private const val TAG = "LAUNCH_Module"
  }

  /**
   * Reads LaunchTimeProvider each time it is called; nothing is cached in this class.
   */
  override fun getProviderAttachInfoTime(): Long {
    return LaunchTimeProvider.launchUptimeMillis
  }

  override fun install() {
    LubanLogger.info(TAG, "LaunchModule install")
  }

  /**
   * Builds a new factory on every call, so the toggle and config values are read at that moment
   * and then copied into the task property.
   */
  override fun taskFactory(): TaskFactory =
    LaunchTaskFactory(ApmToggle.launchMonitorOn, CcmsApmConfig.launchMonitor)

  /**
   * Supplies no list of factories; the module's one factory comes from taskFactory.
   */
  override fun taskFactories(): List<TaskFactory>? = null

  /**
   * Every report method overwrites its builder field, so only the last call wins. The
   * first-activity values come from SystemClock.uptimeMillis, and the report subtracts other
   * reported values from them, so callers need to pass times from that same clock.
   */
  override fun reportAppOnCreateEndTime(timeMs: Long) {
    LaunchInfo.builder.appOnCreateEnd = timeMs
  }

  override fun reportAppOnCreateStartTime(timeMs: Long) {
    LaunchInfo.builder.appOnCreateStart = timeMs
  }

  override fun reportFirstActivityOnCreateTimeMs(timeMs: Long) {
    LaunchInfo.builder.firstActivityOnCreate = timeMs
  }

  override fun reportFirstActivityOnResumeTimeMs(timeMs: Long) {
    LaunchInfo.builder.firstActivityOnResume = timeMs
  }

  override fun reportFirstActivityOnStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.firstActivityOnStart = timeMs
  }

  override fun reportFrescoEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.frescoEnd = timeMs
  }

  override fun reportFrescoStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.frescoStart = timeMs
  }

  override fun reportHomeActivityOnCreateTimeMs(timeMs: Long) {
    LaunchInfo.builder.homeActivityOnCreate = timeMs
  }

  /**
   * Decides which render end the report uses for total launch time: 1 picks the native home page
   * and 2 picks the RN home page. Leaving it at 0 makes the report infer the type from which
   * render end was recorded.
   */
  override fun reportHomeType(timeMs: Int) {
    LaunchInfo.builder.homeType = timeMs
  }

  override fun reportLaunchCase(launchCase: String) {
    LaunchInfo.builder.launchCase = launchCase
  }

  override fun reportLaunchType() {
    // Both the listener and the posted runnable capture this flag. It stays false unless
    // onActivityCreated fires before the runnable runs.
    var hasFirstActivityCreated = false
    val listener = object : ActivityLifecycleListener {

      // Every Activity created before the first resume overwrites the create time. With two
      // creates, only the later time is kept.
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        reportFirstActivityOnCreateTimeMs(SystemClock.uptimeMillis())
        hasFirstActivityCreated = true
      }

      override fun onActivityStarted(activity: Activity) {
        reportFirstActivityOnStartTimeMs(SystemClock.uptimeMillis())
      }

      override fun onActivityResumed(activity: Activity) {
        // Removing the listener on the first resume keeps later Activities from overwriting the
        // three first-activity timestamps.
        AppLifeCircleMgr.unRegister(this)
        reportFirstActivityOnResumeTimeMs(SystemClock.uptimeMillis())
      }

      override fun onActivityPaused(activity: Activity) {
      }

      override fun onActivityStopped(activity: Activity) {
      }

      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
      }

      override fun onActivityDestroyed(activity: Activity) {
      }

    }
    AppLifeCircleMgr.register(listener)

    // Posting to the main looper delays the check until the main thread reaches this message. An
    // Activity onCreate dispatched before that sets the flag first; if this is called on the main
    // thread, the check waits until the current call chain returns.
    AsyncHandler(Looper.getMainLooper()).post(object : Runnable {

      override fun run() {
        // 0 if an Activity was created before this runs on the main thread, otherwise 1
        val type = if (!hasFirstActivityCreated) 1 else 0
        LubanLogger.info(TAG, "Launch type is $type")
        LaunchInfo.builder.launchType = type
      }
    })
  }

  override fun reportNativeHomeApiDisposableConstructEndMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeApiDisposableConstructEnd = timeMs
  }

  override fun reportNativeHomeApiDisposableConstructStartMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeApiDisposableConstructStart = timeMs
  }

  /**
   * Stores the end time in nativeHomeApiFetchTemplate. The report uses that field both as the
   * fetch end and as the start of the main-thread-switch duration.
   */
  override fun reportNativeHomeApiFetchTemplateEndMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeApiFetchTemplate = timeMs
  }

  override fun reportNativeHomeApiFetchTemplateStartMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeApiFetchTemplateStart = timeMs
  }

  override fun reportNativeHomeApiMapStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeApiMapStart = timeMs
  }

  override fun reportNativeHomeApiOnNextTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeApiOnNext = timeMs
  }

  override fun reportNativeHomeCacheLoadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeCacheLoadEnd = timeMs
  }

  override fun reportNativeHomeCacheLoadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeCacheLoadStart = timeMs
  }

  override fun reportNativeHomeDataLoadCallbackTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeDataLoadCallback = timeMs
  }

  override fun reportNativeHomeEngineInitEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeEngineInitEnd = timeMs
  }

  override fun reportNativeHomeEngineInitStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeEngineInitStart = timeMs
  }

  override fun reportNativeHomeFirstSetDataTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomeFirstSetData = timeMs
  }

  override fun reportNativeHomePageRenderEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomePageRenderEnd = timeMs
  }

  override fun reportNativeHomePageRenderStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomePageRenderStart = timeMs
  }

  override fun reportNativeHomePageRnLoadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomePageRnLoadEnd = timeMs
  }

  override fun reportNativeHomePageRnLoadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeHomePageRnLoadStart = timeMs
  }

  override fun reportNativePreloadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativePreloadEnd = timeMs
  }

  override fun reportNativePreloadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativePreloadStart = timeMs
  }

  override fun reportNativeRnFloatingLoadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeRnFloatingLoadEnd = timeMs
  }

  override fun reportNativeRnFloatingLoadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeRnFloatingLoadStart = timeMs
  }

  override fun reportNativeRnViewLoadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeRnViewLoadEnd = timeMs
  }

  override fun reportNativeRnViewLoadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.nativeRnViewLoadStart = timeMs
  }

  /**
   * Stored as the string "true" or "false". The report sends "false" when the field is still null.
   */
  override fun reportRedirected(redirected: Boolean) {
    LaunchInfo.builder.redirected = redirected.toString()
  }

  override fun reportRnHomePageRenderEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.rnHomePageRenderEnd = timeMs
  }

  override fun reportRnHomePageRenderStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.rnHomePageRenderStart = timeMs
  }

  override fun reportRnMainBundleLoadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.rnMainBundleLoadEnd = timeMs
  }

  override fun reportRnMainBundleLoadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.rnMainBundleLoadStart = timeMs
  }

  override fun reportSdkInitEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.sdkInitEnd = timeMs
  }

  override fun reportSdkInitStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.sdkInitStart = timeMs
  }

  override fun reportVvTemplateLoadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.vvTemplateLoadEnd = timeMs
  }

  override fun reportVvTemplateLoadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.vvTemplateLoadStart = timeMs
  }

  override fun reportVvTemplatePreloadEndTimeMs(timeMs: Long) {
    LaunchInfo.builder.vvTemplatePreloadEnd = timeMs
  }

  override fun reportVvTemplatePreloadStartTimeMs(timeMs: Long) {
    LaunchInfo.builder.vvTemplatePreloadStart = timeMs
  }
}
