/*
 * Collects handled exceptions, filters them by sample rate and toggle, and turns each one into a
 * single-event portal payload. The payload is written as JSON to a cache file and passed to the
 * shared reporting path. report() reads the sample rate that NonFatalTask copies from remote
 * config, then hands off to reportInternal(), which builds, serializes, writes and reports on the
 * IO dispatcher. The cache directory, reporter, info wrapper and task factory supplied to
 * BasePortalModule decide where payloads are stored, how they are sent and how stored JSON is
 * wrapped.
 */
package com.dalveren.luban.module.nonfatal.business

import android.text.TextUtils
import com.dalveren.filepreview.createCacheFile
import com.dalveren.filepreview.ensureDirExist
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.nonfatal.data.NonFatalInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.toggle.ApmToggle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Random

class NonFatalModule : BasePortalModule(), NonFatalModuleApi {
    companion object {
        private const val TAG = "NON_FATAL_Module"
        private const val FILE_DIR = "non_fatal"
    }
    /**
     * Marks the event as a handled error (unhandled false, severity error, reason
     * handledException) with eventType nonfatal. Page, user, app, device, thread and session
     * details are read from PortalUtils at call time, and the event becomes the only entry of a
     * version 1.0 payload.
     */
    private fun generateNonFatalData(throwable: Throwable): PortalInfo {
        val portalEvent = PortalInfo.Event()
        portalEvent.context = PageUtils.currentPage
        portalEvent.pageInfo = PortalUtils.buildPageInfo()
        portalEvent.severity = "error"
        portalEvent.severityReason = PortalUtils.buildSeverityReason("handledException", null)
        portalEvent.unhandled = false
        portalEvent.exceptions = PortalUtils.buildExceptionInfos(throwable)
        portalEvent.projectPackages = PortalUtils.getAppPackagePrefixes()
        portalEvent.user = PortalUtils.buildUserInfo()
        portalEvent.metaData = PortalUtils.buildMetaData()
        portalEvent.app = PortalUtils.buildAppInfo()
        portalEvent.device = PortalUtils.buildDeviceInfo()
        portalEvent.breadcrumbs = PortalUtils.getBreadcrumbs()
        portalEvent.threads = PortalUtils.buildThreadInfos(throwable)
        portalEvent.session = PortalUtils.getSessionInfo()
        portalEvent.commonInfo = PortalUtils.buildCommonInfo()
        portalEvent.eventType = "nonfatal"

        val portalInfo = PortalInfo()
        portalInfo.apiKey = PortalUtils.getAppName()
        PortalUtils.getSdkVersion()
        portalInfo.payloadVersion = "1.0"
        portalInfo.events = mutableListOf<PortalInfo.Event>().apply {
            add(portalEvent)
        }
        return portalInfo
    }

    /**
     * Runs asynchronously, so the caller returns before anything is written, and any failure while
     * building, serializing or writing is caught and logged rather than thrown. fileLock is held
     * from file creation through reportData, and the finally releases it even when writing fails.
     */
    private  fun reportInternal(throwable: Throwable) {
        GlobalScope.launch(LuBanDispatchers.io) {
            try {
                val nonFatalData = generateNonFatalData(throwable)
                val json = GsonUtils2.toJson(nonFatalData).also {
                    LubanLogger.logJson(TAG, it, "collect non fatal error")
                }
                // An empty serialization result is dropped before any cache file is created.
                if (TextUtils.isEmpty(json)) return@launch
                try {
                    fileLock.lock()
                    val file = fileMgr.createCacheFile(suffix = "json")
                    if (file != null) {
                        file.safelyAppend { it.write(json) }
                    }
                    reportData(file)
                } finally {
                    fileLock.unlock()
                }
            } catch (e: Throwable) {
                LubanLogger.error(TAG, e, "NonFatalModule report error ")
            }
        }
    }

    override fun taskFactory(): TaskFactory = NonFatalTaskFactory(
        toggle = ApmToggle.nonFatalOn,
        config = CcmsApmConfig.bugsnagMonitor
    )

    override fun reporter(): Reporter = PortalReporter

    override fun createInfo(json: String): ReportableData = NonFatalInfo(json)

    /**
     * Each call looks up or creates the non_fatal cache directory with the LAST_TEN clean strategy
     * and makes sure it exists on disk before returning it.
     */
    override fun fileCacheDir(): CacheDir2 = FileCacheService.getOrCreate(
        FILE_DIR,
        true,
        cleanStrategy = CleanStrategies.LAST_TEN
    ).apply {
        ensureDirExist(dir)
    }

    override fun report(t: Throwable) {
        // Sampling is checked before the toggle. A rate of 100 or more keeps every report without
        // drawing a number, and 0 or less drops every one. With 30, a report is kept when
        // nextInt(100) gives 0 to 29. The rate stays 0 until NonFatalTask.run copies it from
        // config, so earlier reports are dropped.
        val sampleRate = NonFatalTask.sampleRate
        // Keep roughly sampleRate percent of the reports
        if (sampleRate < 100 && !Random().let { sampleRate > 0 && it.nextInt(100) < sampleRate }) {
            LubanLogger.log(TAG, "drop non fatal info because of sample rate $sampleRate")
            return
        }
        if (!ApmToggle.nonFatalOn) {
            LubanLogger.log(TAG, "drop non fatal info because of toggle is off")
            return
        }
        reportInternal(t)
    }

    /**
     * Lets the task layer start the base class's upload of payloads already cached on disk.
     */
    override suspend fun reportExistsData() {
        reportAllExistsData()
    }
}
