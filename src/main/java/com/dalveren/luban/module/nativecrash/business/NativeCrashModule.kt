/*
 * Plugs native crash reporting into the portal module framework. Each crash JSON string becomes a
 * NativeCrashInfo that PortalReporter sends, and files are cached in a native_crash directory.
 * fileMgr and fileLock come from BasePortalModule. Tasks are built by a NativeCrashTaskFactory,
 * which reads the current toggle and monitor config on each call.
 */
package com.dalveren.luban.module.nativecrash.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.module.nativecrash.data.NativeCrashInfo
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ApmToggle
import java.util.concurrent.locks.Lock

class NativeCrashModule : BasePortalModule(), NativeCrashModuleApi {

    override fun install() {
        super.install()
        LubanLogger.i(TAG, "NativeCrashModule install")
    }

    /**
     * Gets or creates the cache directory with the LAST_TEN clean strategy, then ensures the
     * directory exists on disk before handing it back.
     */
    override fun fileCacheDir(): CacheDir2 {
        val cacheDir = FileCacheService.getOrCreate(
            FILE_DIR,
            true,
            cleanStrategy = CleanStrategies.LAST_TEN
        )
        ensureDirExist(cacheDir.dir)
        return cacheDir
    }

    override fun createInfo(json: String): ReportableData {
        return NativeCrashInfo(json)
    }

    override fun reporter(): Reporter {
        return PortalReporter
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    /**
     * JNI method. It only resolves once the native library providing it has been loaded.
     */
    private external fun realGetinaryArch(): String

    /**
     * runCatching catches any Throwable, including the link error from an unloaded library. The
     * failure is logged and the caller gets null instead of a crash.
     */
    override fun getBinaryArch() = runCatching { realGetinaryArch() }
        .onFailure { LubanLogger.e(TAG, it, "getBinaryArch failed: ") }.getOrNull()

    companion object {
        private const val FILE_DIR = "native_crash"
        private const val TAG = "NATIVE_CRASH_Module"
    }

    /**
     * Returns the base class's fileMgr rather than calling fileCacheDir.
     */
    override fun cacheDir(): CacheDir2 {
        return fileMgr
    }

    override fun fileLock(): Lock {
        return fileLock
    }

    /**
     * A new factory on each call, so a change to ApmToggle.nativeCrashOn or bugsnagMonitor reaches
     * the next task created.
     */
    override fun taskFactory(): TaskFactory {
        return NativeCrashTaskFactory(ApmToggle.nativeCrashOn, CcmsApmConfig.bugsnagMonitor)
    }
}
