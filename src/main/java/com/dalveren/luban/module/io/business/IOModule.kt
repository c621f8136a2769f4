/*
 * Stores IO monitoring reports and passes IO events on to listeners. It also serves as the
 * IOModuleApi that IOTask looks up in ModuleApiRegistry. IOTask calls reportWriteIOData with each
 * JSON report file it writes, and calls notifyEvent for raw IO events. The report directory comes
 * from fileCacheDir. fileLock returns the lock that IOTask holds while it creates a report file
 * and hands it over.
 */
package com.dalveren.luban.module.io.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.luban.api.io.IOListener
import com.dalveren.luban.api.io.IOModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.io.data.IOInfo
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ApmToggle
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.locks.Lock

class IOModule : BasePortalModule(), IOModuleApi {

  /**
   * CopyOnWriteArraySet ignores duplicate registrations. It iterates over a snapshot, so a
   * listener can register or unregister during notifyEvent without a
   * ConcurrentModificationException.
   */
  val listenerSet = CopyOnWriteArraySet<IOListener>()

  override fun cacheDir() = fileMgr

  override fun createInfo(json: String): ReportableData = IOInfo(json)

  override fun install() {
    super.install()
    LubanLogger.info(TAG, "IOModule install")
  }

  override fun notifyEvent(eventType: Int, path: String) {
    // Each listener runs synchronously on the caller's thread. An exception from one listener
    // stops delivery to the listeners after it.
    listenerSet.forEach {
      it.onIOEvent(eventType, path)
    }
  }

  override fun registerListener(listener: IOListener) {
    listenerSet.add(listener)
  }

  override suspend fun reportExistsData() {
    reportAllExistsData()
  }

  override fun reportWriteIOData(file: File?) {
    reportData(file)
  }

  override fun reporter(): Reporter = PortalReporter

  override fun taskFactory(): TaskFactory = IOTaskFactory(ApmToggle.ioOn, CcmsApmConfig.ioMonitor)

  override fun unregisterListener(listener: IOListener) {
    listenerSet.remove(listener)
  }

  override fun fileCacheDir(): CacheDir2 {
    // ensureDirExist makes sure the directory is on disk, so IOTask can create report files in it
    // straight away.
    val cacheDir = FileCacheService.getOrCreate(FILE_DIR, true, cleanStrategy = CleanStrategies.LAST_TEN)
    ensureDirExist(cacheDir.dir)
    return cacheDir
  }

  override fun fileLock(): Lock {
    return fileLock
  }

  companion object {
    private const val TAG = "IO_Module"
    /**
     * Matches the files/io_monitor entry in IOTask's ignore list, so the monitor's own report
     * writes are filtered out.
     */
    private const val FILE_DIR = "io_monitor"
  }
}
