/*
 * Holds the timing data for one app launch report. LaunchInfo carries computed durations, always
 * in milliseconds by name, plus four optional text dimensions, and LaunchPbInfo reads it when
 * building the report. The nested Builder is a separate mutable holder for raw start and end
 * points and launch attributes. Callers reach that Builder through the companion's builder
 * property. Nothing in these classes derives a duration from the Builder's points, so every
 * LaunchInfo field keeps its default 0 or null until a caller assigns it.
 */
package com.dalveren.luban.module.launch.data

import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider

/**
 * eventType is the only constructor property, so it alone decides equals, hashCode and copy for
 * this data class; the mutable fields below take no part in them. Its default 1009 is passed to
 * Metric.setEventType by LaunchPbInfo.
 */
data class LaunchInfo(
    val eventType: Int = 1009
) {
    /**
     * Each duration defaults to 0, so a phase that is never measured is still reported, as a value
     * of 0 rather than a missing one.
     */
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
     * These four are sent as dimensions 0 to 3. If a protobuf-generated setter receives null it
     * throws, and mapToPbData then returns null for the whole report.
     */
    var launchCase: String? = null
    var launchType: String? = null
    var homeType: String? = null
    var redirected: String? = null

    companion object {
        private const val TAG = "LAUNCH_LaunchInfo"

        /**
         * The Builder is a single companion-level property, so every caller that reads
         * LaunchInfo.builder goes through the same delegate rather than making its own Builder.
         */
        val builder by lazySynchronized {
            Builder()
        }
    }

    /**
     * Stores raw timestamps rather than durations, each defaulting to 0. A duration taken from a
     * start and end pair, for example 1500 minus 1200 giving 300, is meaningful only when both
     * points were set. If an end is still 0, the difference is negative.
     */
    class Builder {

        var appOnCreateStart: Long = 0
        var appOnCreateEnd: Long = 0
        var firstActivityOnCreate: Long = 0
        var firstActivityOnStart: Long = 0
        var firstActivityOnResume: Long = 0
        var homeActivityOnCreate: Long = 0
        var rnMainBundleLoadStart: Long = 0
        var rnMainBundleLoadEnd: Long = 0
        var rnHomePageRenderStart: Long = 0
        var rnHomePageRenderEnd: Long = 0
        var nativeHomePageRenderStart: Long = 0
        var nativeHomePageRenderEnd: Long = 0
        var nativeHomeFirstSetData: Long = 0
        var nativeHomeDataLoadCallback: Long = 0
        /**
         * homeType is an Int here but a String? in LaunchInfo, so it must be converted when moved
         * across.
         */
        var homeType: Int = 0
        var redirected:String? = null

        var nativeHomeEngineInitStart: Long = 0
        var nativeHomeEngineInitEnd: Long = 0
        var nativeHomeCacheLoadStart: Long = 0
        var nativeHomeCacheLoadEnd: Long = 0
        var nativeHomeApiDisposableConstructStart: Long = 0
        var nativeHomeApiDisposableConstructEnd: Long = 0
        var nativeHomeApiMapStart: Long = 0
        var nativeHomeApiFetchTemplateStart: Long = 0
        var nativeHomeApiFetchTemplate: Long = 0
        var nativeHomeApiOnNext: Long = 0
        var nativePreloadStart: Long = 0
        var nativePreloadEnd: Long = 0
        var sdkInitStart: Long = 0
        var sdkInitEnd: Long = 0
        var frescoStart: Long = 0
        var frescoEnd: Long = 0
        var vvTemplatePreloadStart: Long = 0
        var vvTemplatePreloadEnd: Long = 0
        var vvTemplateLoadStart: Long = 0
        var vvTemplateLoadEnd: Long = 0
        var nativeHomePageRnLoadStart: Long = 0
        var nativeHomePageRnLoadEnd: Long = 0
        var nativeRnFloatingLoadStart: Long = 0
        var nativeRnFloatingLoadEnd: Long = 0
        var nativeRnViewLoadStart: Long = 0
        var nativeRnViewLoadEnd: Long = 0

        /**
         * This is read once, when the Builder is constructed. A later change to launchUptimeMillis
         * does not reach an existing Builder.
         */
        var appStart: Long = LaunchTimeProvider.launchUptimeMillis
        /**
         * launchCase starts as an empty string here but as null in LaunchInfo. launchType defaults
         * to 2 and, like homeType, is an Int that LaunchInfo holds as a String.
         */
        var launchCase: String = ""
        var launchType: Int = 2
    }
}
