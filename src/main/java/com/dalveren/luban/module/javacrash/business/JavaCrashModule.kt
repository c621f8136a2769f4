/*
 * Connects Java crash data to the portal module framework. It supplies the persisted java_crash
 * cache, wraps stored JSON as JavaCrashInfo for reporting, and sends it through PortalReporter. It
 * also exposes the inherited cache directory and lock, which JavaCrashExceptionHandler uses to
 * write crash files under the same lock.
 */
package com.dalveren.luban.module.javacrash.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.luban.api.javacrash.JavaCrashModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.javacrash.data.JavaCrashInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ApmToggle
import java.util.concurrent.locks.Lock

class JavaCrashModule : BasePortalModule(), JavaCrashModuleApi {

    companion object {
        private const val TAG = "JAVA_CRASH_Module"
        private const val FILE_DIR = "java_crash"
    }


    override fun createInfo(json: String): ReportableData {
        return JavaCrashInfo(json)
    }

    override suspend fun reportExistsData() {
        reportAllExistsData()
    }

    /**
     * Looked up by key each time it is called, and the directory is ensured to exist before it is
     * returned.
     */
    override fun fileCacheDir(): CacheDir2 {
        return FileCacheService.getOrCreate(
            key = FILE_DIR,
            persist = true,
            cleanStrategy = CleanStrategies.LAST_TEN
        ).also {
            ensureDirExist(it.dir)
        }
    }

    /**
     * The crash handler writes its JSON records into this directory while holding the lock
     * returned below.
     */
    override fun cacheDir(): CacheDir2 = fileMgr
    override fun fileLock(): Lock  = fileLock

    /**
     * Passes the Java-crash toggle and the remote config flag into the task factory at the time
     * each factory is created.
     */
    override fun taskFactory(): TaskFactory = JavaCrashTaskFactory(ApmToggle.javaCrashOn, CcmsApmConfig.bugsnagMonitor)

    override fun reporter(): Reporter {
        return PortalReporter
    }

    override fun install() {
        super.install()
        LubanLogger.log(TAG, "JavaCrashModule install")
    }
}
