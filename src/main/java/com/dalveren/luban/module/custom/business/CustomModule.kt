/*
 * Wires the custom-event module together. `newEvent` hands out a fresh `CustomEvent` on each call.
 * `reportDataRate` packs a fixed list of monitor flags and counts into one event of type 9017 and
 * flushes it. `taskFactory` builds a `CustomTaskFactory` from the toggle and remote config as they
 * stand when it is called.
 */
package com.dalveren.luban.module.custom.business

import com.dalveren.luban.api.custom.CustomEventApi
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.custom.data.CustomEvent
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle

class CustomModule : CustomModuleApi, LubanModule {

  companion object {
    private const val TAG = "CUSTOM_Module"
  }

  override fun install() {
    LubanLogger.i(TAG, "CustomModule install")
  }

  /**
   * A new event is created on every call, so separate callers never share value or dimension
   * lists.
   */
  override fun newEvent(eventType: Int): CustomEventApi = CustomEvent.create(eventType)

  /**
   * Booleans become 1.0 or 0.0 and counts become doubles, giving 16 values, well under
   * `CustomEvent.MAX_COUNT` of 30. The position of each value is its meaning in the report: for
   * example index 3 is `allForegroundHeapLeakCount` and index 15 is the ANR flag. Reordering these
   * calls changes the schema. The flush is dropped when `CustomEventConfig.enabled` is false.
   */
  override fun reportDataRate(
    isLaunchMemoryMonitorEnabled: Boolean,
    isBackgroundHeapLeakMonitorEnabled: Boolean,
    isForegroundHeapLeakMonitorEnabled: Boolean,
    allForegroundHeapLeakCount: Int,
    isHeapLeakDetectFinish: Boolean,
    isInnerAopUploadNativeInfo: Boolean,
    nativeRedirectionFileCount: Int,
    isWhiteViewOpen: Boolean,
    whiteViewScanDepth: Int,
    isWebpMonitorEnabled: Boolean,
    webpOptimizeFlawCount: Int,
    isBigBitmapMonitorEnabled: Boolean,
    bigBitmapFlawCount: Int,
    isRoundCornerImageMonitorEnabled: Boolean,
    roundCornerImageFlawCount: Int,
    anrTaskEnabled: Boolean?
  ) {
    // A null `anrTaskEnabled` falls back to the launch tracking flag. For example, null with
    // tracking on yields 1.0 as the last value.
    val enabled = anrTaskEnabled ?: LaunchTimeProvider.isLaunchTrackingEnabled
    // 9017 is the event type of the data rate report
    newEvent(9017)
      .addValue(if (isLaunchMemoryMonitorEnabled) 1.0 else 0.0)
      .addValue(if (isBackgroundHeapLeakMonitorEnabled) 1.0 else 0.0)
      .addValue(if (isForegroundHeapLeakMonitorEnabled) 1.0 else 0.0)
      .addValue(allForegroundHeapLeakCount.toDouble())
      .addValue(if (isHeapLeakDetectFinish) 1.0 else 0.0)
      .addValue(if (isInnerAopUploadNativeInfo) 1.0 else 0.0)
      .addValue(nativeRedirectionFileCount.toDouble())
      .addValue(if (isWhiteViewOpen) 1.0 else 0.0)
      .addValue(whiteViewScanDepth.toDouble())
      .addValue(if (isWebpMonitorEnabled) 1.0 else 0.0)
      .addValue(webpOptimizeFlawCount.toDouble())
      .addValue(if (isBigBitmapMonitorEnabled) 1.0 else 0.0)
      .addValue(bigBitmapFlawCount.toDouble())
      .addValue(if (isRoundCornerImageMonitorEnabled) 1.0 else 0.0)
      .addValue(roundCornerImageFlawCount.toDouble())
      .addValue(if (enabled) 1.0 else 0.0)
      .flush()
  }

  override fun taskFactory(): TaskFactory {
    // `ApmToggle.customMonitorOn` and `CcmsApmConfig.customEventMonitor` are read at call time, so
    // the factory keeps the values current at that moment.
    return CustomTaskFactory(toggleOn = ApmToggle.customMonitorOn, config = CcmsApmConfig.customEventMonitor)
  }

  override fun taskFactories(): List<TaskFactory>? {
    // This module supplies its single factory through `taskFactory` and returns no list.
    return null
  }
}
