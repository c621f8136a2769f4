/*
 * Holds one memory-dump report: dump reason and timing, leak object keys, a process snapshot, and
 * a portal envelope. Every default is computed when an instance is constructed, so omitted
 * arguments capture the app state at that moment. As ReportableData it is neither HTTP nor
 * protobuf data, and both of its mapping methods return null.
 */
package com.dalveren.luban.module.koom.data

import android.os.Debug
import android.os.SystemClock
import com.dalveren.filepreview.signatureUrl
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.common.DataOuterClass
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.common.utils.system.SystemInfo

/**
 * Omitted arguments are evaluated again on each construction, so two instances made at different
 * times hold different snapshots.
 */
data class KoomInfo(
    var reportKey: String = "",
    var reportType: String = "",
    var dumpReason: List<String> = emptyList(),
    var dumpTime: Long = 0L,
    var dumpCost: Long = 0L,
    var isStrip: Boolean = true,
    var leakObjectKeys: List<String> = emptyList(),
    var runningInfo: RunningInfo = RunningInfo(),
    var portalInfo: PortalInfo? = PortalInfo().apply {
        apiKey = PortalUtils.getAppName()
        PortalUtils.getSdkVersion()
        payloadVersion = "1.0"
        /**
         * Builds the single event placed in the envelope; each field is read from PortalUtils or
         * PageUtils at construction time.
         */
        val event = PortalInfo.Event().apply {
            context = PageUtils.currentPage
            pageInfo = PortalUtils.buildPageInfo()
            projectPackages = PortalUtils.getAppPackagePrefixes()
            user = PortalUtils.buildUserInfo()
            metaData = PortalUtils.buildMetaData()
            app = PortalUtils.buildAppInfo()
            device = PortalUtils.buildDeviceInfo()
            breadcrumbs = PortalUtils.getBreadcrumbs()
            threads = PortalUtils.buildThreadInfos(null)
            session = PortalUtils.getSessionInfo()
            commonInfo = PortalUtils.buildCommonInfo()
            eventType = "crash_java"
        }

        /**
         * A fresh list is created for each instance, so events never share one list; it holds
         * exactly one event.
         */
        events = ArrayList()
        events?.add(event)
    }
) : ReportableData {
    // Process snapshot; memory figures are megabytes kept as strings, and thread and fd fields
    // stay zero or empty unless set.
    data class RunningInfo(
        var usageSeconds: Long = (SystemClock.uptimeMillis() - LaunchTimeProvider.launchUptimeMillis) / 1000,
        var jvmMax: String = (Runtime.getRuntime().maxMemory() / 1024.0f / 1024.0f).toString(),
        var jvmUsed: String = ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024.0f / 1024.0f).toString(),
        var vss: String = (SystemInfo.getMemoryInfo().vmSizeKb / 1024.0f).toString(),
        var pss: String = (Debug.getPss() / 1024.0f).toString(),
        var rss: String = (SystemInfo.getMemoryInfo().rssKb / 1024.0f).toString(),
        var threadCount: Int = 0,
        var fdCount: Int = 0,
        var threadList: String = "",
        var fdList: String = ""
    )

    override fun taskName(): String = "KOOM"

    override fun reportUrl(): String = signatureUrl

    override fun isHTTPData(): Boolean = false

    override fun isPbData(): Boolean = false

    // No JSON form exists, so getJsonData also yields null.
    override suspend fun mapToJsonData(): String? = null

    override suspend fun getJsonData(): String? = mapToJsonData()

    override suspend fun mapToPbData(): DataOuterClass.Data? = null

    override suspend fun getPbData(): DataOuterClass.Data? = mapToPbData()

}
