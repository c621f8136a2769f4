/*
 * Runs the launch-monitoring task. It copies the sample rate and toggle into ActionBoxRoute, then
 * schedules the one-time launch report, which reads those values when it sends. The Activity
 * lifecycle callbacks do nothing.
 */
package com.dalveren.luban.module.launch.business

import android.app.Activity
import android.os.Bundle
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.runDelayed

internal class LaunchTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }

  override suspend fun run() {

    LubanLogger.info("LAUNCH_Task", "LaunchTask run $property")
    // The cast throws ClassCastException for any other config type. LaunchTaskFactory's
    // constructor only accepts a LaunchMonitor.
    val launchMonitor = property.config as CcmsApmConfig.LaunchMonitor
    ActionBoxRoute.sampleRate = launchMonitor.sampleRate
    ActionBoxRoute.toggleOn = property.toggleOn
    // Must run after the ActionBoxRoute fields are set, because the report passes them to
    // PbReporter. Timestamps reported after the delayed run are not included.
    runDelayed(ReportLaunchInfoRunnable, 10000)
  }
}
