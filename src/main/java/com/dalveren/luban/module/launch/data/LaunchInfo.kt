package com.dalveren.luban.module.launch.data

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider

/**
 * Each Long field defaults to 0 and is copied into a numbered value slot of the Metric by
 * LaunchPbInfo, so a field never assigned is reported as 0. eventType is passed through unchanged
 * as the Metric event type.
 */
data class LaunchInfo(
    val eventType: Int = 1009
) {
    var totalLaunchTimeMs: Long = 0
    var appOnCreateDurationMs: Long = 0    //application初始化时间
    var activityOnStartDurationMs: Long = 0
    var activityOnResumeDurationMs: Long = 0
    var rnMainBundleLoadDuration: Long = 0
    var rnHomePageRenderDuration: Long = 0
    var onCreateDiff: Long = 0
    var firstOnResumeLaunchDurationMs: Long = 0    //第一次onResume时间
    var nativeHomeRenderDurationMs: Long = 0 //原生home页渲染耗时
    var nativeHomeRenderStartDelayMs: Long = 0
    var nativeHomeFirstDataLoadDelayMs: Long = 0
    /**
     * The mapping does not follow field order here: LaunchPbInfo puts engine init into value13 and
     * cache load into value14.
     */
    var nativeHomeCacheLoadDurationMs: Long = 0
    var nativeHomeEngineInitDurationMs: Long = 0
    var nativeHomeApiResponseDurationMs: Long = 0
    var nativeHomeApiJsonObjectConstructDurationMs: Long = 0
    var nativeHomeApiFetchTemplateDurationMs: Long = 0
    var nativeHomeApiMainThreadSwitchDurationMs: Long = 0
    var nativeHomeAPiDisposableConstructDurationMs: Long = 0
    var totalNativePreloadTime: Long = 0
    var totalSdkInitTime: Long = 0 // sdk初始化
    var totalFrescoTime: Long = 0
    var totalVvTemplatePreloadTime: Long = 0
    var totalVvTemplateLoadTime: Long = 0
    var totalNativeHomePageRnLoadTime: Long = 0
    var totalNativeRnFloatingLoadTime: Long = 0
    var totalNativeRnViewLoadTime: Long = 0

    /**
     * These four become dimension0 to dimension3 in this order. They stay null until assigned.
     */
    var launchCase: String? = null
    var launchType: String? = null
    var homeType: String? = null
    var redirected: String? = null

    companion object {
        private const val TAG = "LAUNCH_LaunchInfo"

        /**
         * The Builder's vars have no locking of their own, whatever guards its creation here.
         */
        val builder by lazySynchronized {
            Builder()
        }
    }

    class Builder {

        var durationMsA: Long = 0
        var durationMsB: Long = 0
        var durationMsC: Long = 0
        var durationMsD: Long = 0
        var durationMsE: Long = 0
        var durationMsF: Long = 0
        var durationMsG: Long = 0
        var durationMsH: Long = 0
        var durationMsI: Long = 0
        var durationMsJ: Long = 0
        var durationMsK: Long = 0
        var durationMsL: Long = 0
        var durationMsM: Long = 0
        var durationMsN: Long = 0
        var flags: Int = 0
        var redirected:String? = null

        var durationMsb: Long = 0
        var durationMsc: Long = 0
        var durationMsd: Long = 0
        var durationMse: Long = 0
        var durationMsf: Long = 0
        var durationMsg: Long = 0
        var durationMsh: Long = 0
        var durationMsi: Long = 0
        var durationMsj: Long = 0
        var durationMsk: Long = 0
        var durationMsl: Long = 0
        var durationMsm: Long = 0
        var durationMsn: Long = 0
        var durationMso: Long = 0
        var durationMsp: Long = 0
        var durationMsq: Long = 0
        var durationMsr: Long = 0
        var durationMss: Long = 0
        var durationMst: Long = 0
        var durationMsu: Long = 0
        var durationMsv: Long = 0
        var durationMsw: Long = 0
        var durationMsx: Long = 0
        var durationMsy: Long = 0
        var durationMsz: Long = 0

        /**
         * This is read once, when the Builder is constructed. A later change to launchStartTime
         * does not reach an existing Builder.
         */
        var launchUptimeMillis: Long = LaunchTimeProvider.launchUptimeMillis
        var launchCase: String = ""
        var eventTypeCode: Int = 2
    }
}
