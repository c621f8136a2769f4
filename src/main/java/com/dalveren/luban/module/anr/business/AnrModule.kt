/*
 * Stores and reports ANR data through the portal base module, and lets callers dump a trace
 * through a native call into a chosen or default directory. Regular files live in the "anr" cache
 * dir, and manual dumps in a lazily created "manual_dump_anr" dir; both use the LAST_TEN clean
 * strategy and are created on disk when fetched. createInfo wraps stored JSON in AnrInfo, and
 * reporting goes through PortalReporter.
 */
package com.dalveren.luban.module.anr.business

import android.os.Build
import android.text.TextUtils
import com.dalveren.filepreview.ensureDirExist
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.api.anr.AnrModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.anr.data.AnrInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ApmToggle
import java.io.File
import java.util.concurrent.locks.Lock

class AnrModule : BasePortalModule(), AnrModuleApi {

    /**
     * Serves as the lazy initializer for the manual dump directory: it gets or creates the cache
     * entry and makes sure the folder exists before returning it.
     */
    object ManualDumpTraceDirProvider: (() -> CacheDir2) {
        override operator fun invoke(): CacheDir2 {
            val cacheDir = FileCacheService.getOrCreate(
                MANUAL_FILE_DIR,
                true,
                cleanStrategy = CleanStrategies.LAST_TEN
            )
            ensureDirExist(cacheDir.dir)
            return cacheDir
        }
    }

    companion object {
        private const val TAG = "ANR_Module"
        private const val FILE_DIR = "anr"
        private const val MANUAL_FILE_DIR = "manual_dump_anr"
    }

    /**
     * Built on first use under a lock, so the manual dump folder is only touched when a dump is
     * asked for without a path.
     */
    private val manualDumpTraceDir by lazySynchronized(ManualDumpTraceDirProvider)

    override fun install() {
        super.install()
        LubanLogger.info(TAG, "AnrModule install")
    }

    override fun cacheDir(): CacheDir2 = fileMgr

    override fun createInfo(json: String): ReportableData =
        AnrInfo(json)

    override fun dumpAnrTrace(dirPath: String?, sufferfix: String): String? {
        // With the toggle off it returns null without touching the disk or the native code.
        if (!ApmToggle.dumpSigAndForkDumpStackOn) {
            return null
        }

        return try {
            // A null or empty dirPath falls back to the manual dump dir; the !! branch runs only
            // when isEmpty is false, which means the value is non-null.
            val manualDumpDir = if (TextUtils.isEmpty(dirPath)) {
                manualDumpTraceDir.path
            } else {
                dirPath!!
            }
            // Adds a trailing slash when missing, e.g. "/data/x" becomes "/data/x/" while
            // "/data/x/" is kept, so the native call always gets a path ending in a slash.
            val result = dumpForSigQuit(if (manualDumpDir.endsWith("/")) manualDumpDir else "$manualDumpDir/", sufferfix, Build.VERSION.SDK_INT)
            // A null or empty result is logged as a failure but still returned to the caller
            // unchanged.
            if (TextUtils.isEmpty(result)) {
                LubanLogger.warn(TAG, "dumpAnrTrace failed!")
            } else {
                LubanLogger.info(TAG, "dumpAnrTrace success," +
                        "file saved in $result")
            }
            result
        } catch (t: Throwable) {
            LubanLogger.error(TAG, t, "dumpAnrTrace failed: ")
            null
        }
    }

    /**
     * Each call repeats getOrCreate and re-checks that the folder exists on disk.
     */
    override fun fileCacheDir(): CacheDir2 = FileCacheService.getOrCreate(
        FILE_DIR,
        true,
        cleanStrategy = CleanStrategies.LAST_TEN
    ).apply { ensureDirExist(dir) }

    override fun fileLock(): Lock = fileLock

    override fun reportAnrData(file: File) {
        reportData(file)
    }

    override suspend fun reportExistsData() = reportAllExistsData()

    override fun reporter(): Reporter = PortalReporter

    override fun taskFactory(): TaskFactory = AnrTaskFactory(ApmToggle.anrOn, CcmsApmConfig.bugsnagMonitor)

    private external fun dumpForSigQuit(dirPath: String,
                                        suffix: String,
                                        sdkInt: Int = Build.VERSION.SDK_INT): String?
}
