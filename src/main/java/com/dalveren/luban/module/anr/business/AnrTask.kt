package com.dalveren.luban.module.anr.business

import android.app.ActivityManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.createCacheFile
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.portal.LogWriter
import com.dalveren.luban.module.task.TaskProperty
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the main thread for ANRs: a watchdog thread posts a tick to the main looper and, when
 * the tick has not run after ANR_TIMEOUT_MS, records one ANR (sampled by the anr sample rate):
 * the system's error state and native trace when there are, and the portal payload with the main
 * thread's stack, which is written to the ANR cache and reported. Reports left by earlier runs are
 * sent when the task runs.
 */
class AnrTask(property: TaskProperty) : BasePortalTask(property) {

    override suspend fun run() {
        LubanLogger.info(TAG, "AnrTask run: $property")
        sampleRate = (property.config as CcmsApmConfig.BugsnagMonitor).anrSampleRate
        startWatchdog()
        reportAllExistsData()
    }

    override suspend fun reportAllExistsData() {
        anrApi()?.reportExistsData()
    }

    companion object {
        private const val TAG = "ANR_Task"
        private const val ANR_TIMEOUT_MS = 5000L

        @Volatile
        private var sampleRate = 0

        @Volatile
        private var watchdog: Thread? = null
        private var traceObserver: AnrTraceObserver? = null

        @Synchronized
        private fun startWatchdog() {
            if (watchdog != null) return
            traceObserver = AnrTraceObserver().apply { startWatching() }
            watchdog = Thread({
                val mainHandler = Handler(Looper.getMainLooper())
                while (true) {
                    val ticked = AtomicBoolean(false)
                    mainHandler.post { ticked.set(true) }
                    try {
                        Thread.sleep(ANR_TIMEOUT_MS)
                    } catch (e: InterruptedException) {
                        return@Thread
                    }
                    if (!ticked.get()) {
                        runCatching { onAnr() }.onFailure { LubanLogger.error(TAG, it, "record anr failed") }
                        // One report per blocked stretch: wait until the main thread runs again.
                        while (!ticked.get()) {
                            try {
                                Thread.sleep(ANR_TIMEOUT_MS)
                            } catch (e: InterruptedException) {
                                return@Thread
                            }
                        }
                    }
                }
            }, "luban-anr-watchdog").apply {
                isDaemon = true
                start()
            }
        }

        private fun anrApi(): AnrModuleApi? = if (AppContextHolder.isDebug) {
            ModuleApiRegistry.getModuleApi(AnrModuleApi::class.java)
                ?: throw RuntimeException("get ${AnrModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(AnrModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }

        private fun errorState(): ActivityManager.ProcessErrorStateInfo? {
            val manager = AppContextHolder.context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            return runCatching {
                manager?.processesInErrorState?.firstOrNull {
                    it.pid == Process.myPid() && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                }
            }.getOrNull()
        }

        private fun onAnr() {
            if (sampleRate < 100 && (sampleRate <= 0 || Random().nextInt(100) >= sampleRate)) {
                LubanLogger.info(TAG, "drop anr info, sample rate $sampleRate")
                return
            }
            val api = anrApi() ?: return
            val portalInfo = PortalInfo().apply {
                apiKey = PortalUtils.getAppName()
                payloadVersion = "1.0"
                events = arrayListOf(
                    PortalInfo.Event().also { e ->
                        e.context = PageUtils.currentPage
                        e.pageInfo = PortalUtils.buildPageInfo()
                        e.severity = "error"
                        e.severityReason = PortalUtils.buildSeverityReason("anrError", null)
                        e.exceptions = PortalUtils.buildMainThreadStack()
                        e.unhandled = true
                        e.eventType = "anr"
                        e.projectPackages = PortalUtils.getAppPackagePrefixes()
                        e.user = PortalUtils.buildUserInfo()
                        e.metaData = PortalUtils.buildMetaData()
                        e.app = PortalUtils.buildAppInfo()
                        e.device = PortalUtils.buildDeviceInfo()
                        e.breadcrumbs = PortalUtils.getBreadcrumbs()
                        e.session = PortalUtils.getSessionInfo()
                        e.commonInfo = PortalUtils.buildCommonInfo()
                    }
                )
            }
            val json = GsonUtils2.toJson(portalInfo)
            if (json.isNullOrEmpty()) return
            try {
                api.fileLock()?.lock()
                val dir = api.cacheDir() ?: return
                // The system's own record of the ANR and the native trace go beside the report.
                errorState()?.let { state -> dir.createCacheFile(suffix = "txt")?.safelyAppend(ProcessErrorStateWriter(state)) }
                api.dumpAnrTrace(null, "anr")
                val file = dir.createCacheFile(suffix = "json") ?: return
                file.safelyAppend(LogWriter(json))
                api.reportAnrData(file)
            } finally {
                api.fileLock()?.unlock()
            }
        }
    }
}
