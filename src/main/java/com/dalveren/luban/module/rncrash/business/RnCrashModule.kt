/*
 * Wires the React Native crash feature into the portal module base: reports go through
 * PortalReporter, tasks come from RnCrashTaskFactory, and raw JSON becomes RnCrashInfo records.
 * The public API calls forward to the inherited reportData and reportAllExistsData, while cacheDir
 * and fileLock hand tasks the directory manager and lock they use when writing crash files.
 */
package com.dalveren.luban.module.rncrash.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.luban.api.rncrash.RnCrashModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.rncrash.data.RnCrashInfo
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ApmToggle
import java.io.File
import java.util.concurrent.locks.Lock

internal class RnCrashModule : BasePortalModule(), RnCrashModuleApi {

  companion object {
    private const val TAG = "RN_CRASH_Module"
    private const val FILE_DIR = "rn_crash"
  }

  override fun install() {
    super.install()
    LubanLogger.d(TAG, "RnCrashModule install")
  }

  override fun reportRnCrashData(file: File?) = reportData(file)

  override suspend fun reportExistsData() = reportAllExistsData()

  override fun reporter(): Reporter = PortalReporter

  /**
   * A new factory is built on each call, so it captures the toggle and monitor config values
   * current at that moment.
   */
  override fun taskFactory(): TaskFactory = RnCrashTaskFactory(ApmToggle.rnErrorOn, CcmsApmConfig.bugsnagMonitor)

  override fun createInfo(json: String): ReportableData = RnCrashInfo(json)

  /**
   * The directory is ensured to exist before the cache is returned, so later file creation inside
   * it has somewhere to write.
   */
  override fun fileCacheDir() = FileCacheService.getOrCreate(FILE_DIR, true, cleanStrategy = CleanStrategies.LAST_TEN).apply {
    ensureDirExist(this.dir)
  }

  override fun cacheDir(): CacheDir2 = fileMgr

  override fun fileLock(): Lock = fileLock
}
