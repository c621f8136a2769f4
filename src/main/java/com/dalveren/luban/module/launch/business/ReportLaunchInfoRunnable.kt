/*
 * Computes and sends the launch report when run. It first looks up the custom module API and logs
 * APM init through it. It then reads the timestamps from LaunchInfo.builder into a fresh
 * LaunchInfo as durations and labels, and sends that to PbReporter with the toggle and sample rate
 * that LaunchTask stored in ActionBoxRoute. Most durations are end minus start, clamped at 0 with
 * max, so a missing or reversed pair reports 0 instead of a negative number. The builder is read
 * but not reset, so a second run reports the same values plus any set since.
 */
package com.dalveren.luban.module.launch.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.reportApmInitLog
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.launch.data.LaunchInfo
import com.dalveren.luban.module.launch.data.LaunchPbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import kotlin.math.max

internal object ReportLaunchInfoRunnable : Runnable {
  override fun run() {
    var customModuleApi: CustomModuleApi? = null
    // After app context init, a missing CustomModuleApi throws and ends the run before any launch
    // data is sent. Before init, the lookup is still tried, any Throwable is swallowed, and the
    // API stays null.
    if (AppContextHolder.isInitialized) {
      customModuleApi = ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
      if (customModuleApi == null) {
        throw RuntimeException(
          "get ${CustomModuleApi::class.java} before init, " +
            "please check your init logic, and ensure deploy by reflect in SpearCollector"
        )
      }
    } else {
      try {
        customModuleApi = ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
      } catch (ignore: Throwable) {
      }
    }
    // Skipped when no API was found. Otherwise the log call runs with the API as the apply
    // receiver.
    customModuleApi?.apply {
      reportApmInitLog(true, isRetry = false)
    }

    val launchInfoBuilder = LaunchInfo.builder
    val reportedLaunchInfo = LaunchInfo()
    // This local holds the home type (0, 1 or 2). It is not the builder's launchType, which is the
    // 0/1 value set by LaunchModule.reportLaunchType.
    val launchType: Int
    // An unreported home type is inferred from which render end was recorded, checking native
    // first. For example, homeType 0 with nativeHomePageRenderEnd 1500 gives 1 and logs a warning.
    // If neither end is above 0, the type stays 0.
    if (launchInfoBuilder.homeType == 0) {
      launchType = if (launchInfoBuilder.nativeHomePageRenderEnd > 0) {
        LubanLogger.warn("LAUNCH_LaunchInfo", "Reported home type is unknown, but real home type is native")
        1
      } else if (launchInfoBuilder.rnHomePageRenderEnd > 0) {
        LubanLogger.warn("LAUNCH_LaunchInfo", "Reported home type is unknown, but real home type is rn")
        2
      } else {
        0
      }
    } else {
      launchType = launchInfoBuilder.homeType
    }
    reportedLaunchInfo.homeType = launchType.toString()
    // The render end is chosen by home type and the start by the builder's launch type: launch
    // type 0 measures from appOnCreateStart, and 1 measures from firstActivityOnCreate. Example:
    // native home, launch type 0, appOnCreateStart 200 and nativeHomePageRenderEnd 1500 give 1300.
    // Home type 0, or any other launch type, gives 0.
    reportedLaunchInfo.totalLaunchTimeMs = when (launchType) {
      1 -> {
        when (launchInfoBuilder.launchType) {
          0 -> {
            max(0, launchInfoBuilder.nativeHomePageRenderEnd - launchInfoBuilder.appOnCreateStart)
          }
          1 -> {
            max(
              0,
              launchInfoBuilder.nativeHomePageRenderEnd - launchInfoBuilder.firstActivityOnCreate
            )
          }
          else -> 0
        }
      }
      2 -> {
        when (launchInfoBuilder.launchType) {
          0 -> {
            max(0, launchInfoBuilder.rnHomePageRenderEnd - launchInfoBuilder.appOnCreateStart)
          }
          1 -> {
            max(0, launchInfoBuilder.rnHomePageRenderEnd - launchInfoBuilder.firstActivityOnCreate)
          }
          else -> 0
        }
      }
      else -> 0
    }
    reportedLaunchInfo.appOnCreateDurationMs =
      max(0, launchInfoBuilder.appOnCreateEnd - launchInfoBuilder.appOnCreateStart)
    reportedLaunchInfo.activityOnStartDurationMs =
      max(0, launchInfoBuilder.firstActivityOnStart - launchInfoBuilder.firstActivityOnCreate)
    reportedLaunchInfo.activityOnResumeDurationMs =
      max(0, launchInfoBuilder.firstActivityOnResume - launchInfoBuilder.firstActivityOnStart)
    // The RN durations are 0 when no start was recorded. Without that check, an end of 900 with
    // start 0 would report 900.
    reportedLaunchInfo.rnMainBundleLoadDuration =
      if (launchInfoBuilder.rnMainBundleLoadStart > 0) {
        max(0, launchInfoBuilder.rnMainBundleLoadEnd - launchInfoBuilder.rnMainBundleLoadStart)
      } else 0
    reportedLaunchInfo.rnHomePageRenderDuration =
      if (launchInfoBuilder.rnHomePageRenderStart > 0) {
        max(0, launchInfoBuilder.rnHomePageRenderEnd - launchInfoBuilder.rnHomePageRenderStart)
      } else 0
    LubanLogger.info(
      "LAUNCH_LaunchInfo",
      launchInfoBuilder.appOnCreateStart.toString() + "  " + launchInfoBuilder.appStart
    )
    // Gap from appStart to appOnCreateStart, both logged just above. It is 0 when appStart is the
    // later of the two.
    reportedLaunchInfo.onCreateDiff =
      max(0, launchInfoBuilder.appOnCreateStart - launchInfoBuilder.appStart)
    // This duration is not clamped, so it is negative if resume was recorded before the chosen
    // start. Launch type 0 starts at appOnCreateStart, 1 at firstActivityOnCreate, and any other
    // value gives 0.
    reportedLaunchInfo.firstOnResumeLaunchDurationMs = when (launchInfoBuilder.launchType) {
      0 -> {
        launchInfoBuilder.firstActivityOnResume - launchInfoBuilder.appOnCreateStart
      }
      1 -> {
        launchInfoBuilder.firstActivityOnResume - launchInfoBuilder.firstActivityOnCreate
      }
      else -> 0
    }
    reportedLaunchInfo.nativeHomeRenderDurationMs = max(
      0,
      launchInfoBuilder.nativeHomePageRenderEnd -
        launchInfoBuilder.nativeHomePageRenderStart
    )
    reportedLaunchInfo.nativeHomeRenderStartDelayMs = max(
      0,
      launchInfoBuilder.nativeHomePageRenderStart -
        launchInfoBuilder.homeActivityOnCreate
    )
    reportedLaunchInfo.nativeHomeFirstDataLoadDelayMs = max(
      0,
      launchInfoBuilder.nativeHomeDataLoadCallback -
        launchInfoBuilder.nativeHomeFirstSetData
    )
    reportedLaunchInfo.nativeHomeEngineInitDurationMs = max(
      0,
      launchInfoBuilder.nativeHomeEngineInitEnd -
        launchInfoBuilder.nativeHomeEngineInitStart
    )
    // Also unclamped, so an end below the start yields a negative value.
    reportedLaunchInfo.nativeHomeCacheLoadDurationMs =
      launchInfoBuilder.nativeHomeCacheLoadEnd - launchInfoBuilder.nativeHomeCacheLoadStart
    reportedLaunchInfo.nativeHomeAPiDisposableConstructDurationMs = max(
      0,
      launchInfoBuilder.nativeHomeApiDisposableConstructEnd -
        launchInfoBuilder.nativeHomeApiDisposableConstructStart
    )
    // Runs from the disposable construct end to the map start, covering the span between those two
    // reports.
    reportedLaunchInfo.nativeHomeApiResponseDurationMs = max(
      0,
      launchInfoBuilder.nativeHomeApiMapStart -
        launchInfoBuilder.nativeHomeApiDisposableConstructEnd
    )
    reportedLaunchInfo.nativeHomeApiJsonObjectConstructDurationMs = max(
      0,
      0 - launchInfoBuilder.nativeHomeApiMapStart
    )
    reportedLaunchInfo.nativeHomeApiFetchTemplateDurationMs =
      max(0, launchInfoBuilder.nativeHomeApiFetchTemplate - launchInfoBuilder.nativeHomeApiFetchTemplateStart)
    reportedLaunchInfo.totalNativePreloadTime =
      max(0, launchInfoBuilder.nativePreloadEnd - launchInfoBuilder.nativePreloadStart)
    reportedLaunchInfo.totalSdkInitTime =
      max(0, launchInfoBuilder.sdkInitEnd - launchInfoBuilder.sdkInitStart)
    reportedLaunchInfo.totalFrescoTime =
      max(0, launchInfoBuilder.frescoEnd - launchInfoBuilder.frescoStart)
    reportedLaunchInfo.totalVvTemplatePreloadTime =
      max(0, launchInfoBuilder.vvTemplatePreloadEnd - launchInfoBuilder.vvTemplatePreloadStart)
    reportedLaunchInfo.totalVvTemplateLoadTime =
      max(0, launchInfoBuilder.vvTemplateLoadEnd - launchInfoBuilder.vvTemplateLoadStart)
    reportedLaunchInfo.totalNativeHomePageRnLoadTime = max(
      0,
      launchInfoBuilder.nativeHomePageRnLoadEnd - launchInfoBuilder.nativeHomePageRnLoadStart
    )
    reportedLaunchInfo.totalNativeRnFloatingLoadTime = max(
      0,
      launchInfoBuilder.nativeRnFloatingLoadEnd - launchInfoBuilder.nativeRnFloatingLoadStart
    )
    reportedLaunchInfo.totalNativeRnViewLoadTime =
      max(0, launchInfoBuilder.nativeRnViewLoadEnd - launchInfoBuilder.nativeRnViewLoadStart)
    // Uses the fetch-template end stored in nativeHomeApiFetchTemplate as its start, so it
    // measures from the end of the template fetch to onNext.
    reportedLaunchInfo.nativeHomeApiMainThreadSwitchDurationMs = max(
      0,
      launchInfoBuilder.nativeHomeApiOnNext - launchInfoBuilder.nativeHomeApiFetchTemplate
    )
    reportedLaunchInfo.launchCase = launchInfoBuilder.launchCase
    reportedLaunchInfo.launchType = launchInfoBuilder.launchType.toString()
    reportedLaunchInfo.redirected = launchInfoBuilder.redirected ?: "false"

    // The ActionBoxRoute values were set by LaunchTask.run before it scheduled this runnable, and
    // PbReporter receives them with the report.
    PbReporter.report(
      LaunchPbInfo(reportedLaunchInfo),
      ActionBoxRoute.toggleOn,
      ActionBoxRoute.sampleRate
    )
  }
}
