/*
 * Collects one page-loading measurement: technical and business load times with their start and
 * end stamps, screenshot detection output, page names and error text. It also holds detection
 * limits read from the shared companion config. As a ReportableData it produces no JSON and no
 * protobuf payload itself; PageLoadingPbInfo wraps an instance and maps its fields into a protobuf
 * metric. The lazy threshold and segment values read ccmsConfig only on first access, and the
 * threshold also reads pageId then, so both must be set before that.
 */
package com.dalveren.luban.module.pageloading.data

import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.ccms.CcmsApmConfig.PageMonitor
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass

/**
 * Only eventType is in the primary constructor, so the generated equals, hashCode() and copy cover
 * eventType alone. Two instances with the same eventType compare equal whatever their mutable
 * fields hold, and copy resets those fields to their defaults.
 */
data class PageLoadingInfo(
    val eventType: Int = 1006,
) : ReportableData {
    // cost time
    var techLoadTime = 0L
    var bizTechLoadTime = 0L
    var bizBizLoadTime = 0L
    // page load start time
    var techStartTime = 0L
    // page load end time tech
    var techEndTime = 0L
    var bizStartTime = 0L
    var bizEndTime = 0L
    var detectionEndType = 3
    var mainColorRatio = 0.0
    var numberOfColors = 0.0
    var imageDetectionAlgorithm = 0

    /**
     * A plain mutable property, separate from the hashCode() function generated for the data
     * class.
     */
    var hashCode = 0
    var hasReported = false

    var fromPage = ""
    var toPage = ""
    var rnError = ""
    var detectionData = ""
    var uiStack = ""
    var pageId = ""
    val mainColorThreshold: Double by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // page-specific threshold first, otherwise the configured default
        val specificThresholds = ccmsConfig?.screenshotThreshold?.specific?.map { Pair(it.pageId, it.rate) }?.toMap()
        // Example: if pageId "home" is listed with a rate, that rate is used. An unlisted pageId,
        // or no config at all, falls back to defaultThreshold of the configured
        // ScreenshotThreshold or of a default-constructed one.
        val threshold = specificThresholds?.get(pageId) ?:
        (ccmsConfig?.screenshotThreshold ?: PageMonitor.ScreenshotThreshold()).defaultThreshold
        threshold
    }

    var tryDetectCount = 0

    val widthSegCount: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ccmsConfig?.screenshotDetectionConfig ?: PageMonitor.ScreenShotDetectionConfig()).widthSegCount
    }

    val heightSegCount: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ccmsConfig?.screenshotDetectionConfig ?: PageMonitor.ScreenShotDetectionConfig()).heightSegCount
    }

    val miniValidCount: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ccmsConfig?.screenshotDetectionConfig ?: PageMonitor.ScreenShotDetectionConfig()).miniValidCount
    }

    val maxTryCount: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (ccmsConfig ?: PageMonitor()).detectionTryCount
    }

    /**
     * Shared by every instance. Lazy values already read keep their old result when ccmsConfig is
     * replaced later.
     */
    companion object {
        var ccmsConfig: PageMonitor? = null
        var isNewDetectMethod: Boolean = false
    }

    /**
     * Returns false and null for both formats, so this class yields no payload itself; getJsonData
     * and getPbData only forward to these.
     */
    override fun isHTTPData(): Boolean = false

    override suspend fun mapToJsonData(): String? = null

    override fun isPbData(): Boolean = false

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

    override fun reportUrl(): String {
        return signatureUrl
    }

    override fun taskName(): String {
        return "PAGE_LOADING"
    }

    /**
     * Reading the lazy fields here fixes them at the config and pageId of that moment.
     */
    override fun toString(): String {
        return "\n PageLoadingInfo(eventType=$eventType," +
                "\n techLoadTime=$techLoadTime," +
                "\n bizTechLoadTime=$bizTechLoadTime," +
                "\n bizBizLoadTime=$bizBizLoadTime," +
                "\n techStartTime=$techStartTime," +
                "\n techEndTime=$techEndTime," +
                "\n bizStartTime=$bizStartTime," +
                "\n bizEndTime=$bizEndTime," +
                "\n detectionEndType=$detectionEndType," +
                "\n mainColorRatio=$mainColorRatio," +
                "\n numberOfColors=$numberOfColors," +
                "\n imageDetectionAlgorithm=$imageDetectionAlgorithm," +
                "\n fromPage='$fromPage'," +
                "\n toPage='$toPage'," +
                "\n rnError='$rnError'," +
                "\n detectionData='$detectionData'," +
                "\n uiStack='$uiStack'," +
                "\n pageId='$pageId'," +
                "\n mainColorThreshold=$mainColorThreshold," +
                "\n widthSegCount=$widthSegCount," +
                "\n heightSegCount=$heightSegCount," +
                "\n miniValidCount=$miniValidCount," +
                "\n tryDetectCount=$tryDetectCount," +
                "\n maxTryCount=$maxTryCount)"
    }
}
