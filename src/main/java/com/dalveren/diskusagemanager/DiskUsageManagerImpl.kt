/*
 * Builds and wires the disk usage components and exposes them through DiskUsageManager. File
 * cleanup goes through a DiskCleanupRunner that shares this class's executor, metric cache and
 * mapping store with one metrics reporter. Early and extreme cleanup each get a
 * DiskUsageController built with its own executor and stores. cleanUp reads storage info
 * serialized as JSON under "storage_info" and hands it, with the current size function, to the
 * runner; setStorageInfo writes that key on a background coroutine, so a cleanUp called right
 * after it may still read the older value.
 */
package com.dalveren.diskusagemanager

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.data.StorageInfo2
import com.dalveren.diskusagemanager.datastore.FolderInfoCache
import com.dalveren.diskusagemanager.datastore.MappingStore
import com.dalveren.diskusagemanager.datastore.StorageInfoStore
import com.dalveren.diskusagemanager.datastore.StorageInfoTypeToken
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.MappingRecorder
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Dispatchers

class DiskUsageManagerImpl internal constructor(baseContext: ComponentContext,
    cleanupConfig: CleanupConfig) : DiskUsageManager {

  private val backgroundExecutor = BackgroundExecutor()

  private val diskUsageManagerStore = StorageInfoStore(baseContext)
  /**
   * Shared by the runner's MetricRecorder and MappingRecorder and by the reporter, so the report
   * reads what the runner recorded.
   */
  private val cleanupMetricsStore = FolderInfoCache()
  private val featureMappingStore = MappingStore()

  private val diskUsageMetricsReporter = DiskUsageMetricsReporter(
      backgroundExecutor,
      cleanupMetricsStore,
      featureMappingStore,
      cleanupConfig.cleanupReporter)


  private val warningDispatcher = DiskCleanupRunner(
      cleanupConfig = cleanupConfig,
      diskCleanupMetricWriter = MetricRecorder(cleanupMetricsStore),
      backgroundExecutor = backgroundExecutor,
      diskUsageMetricsReporter = diskUsageMetricsReporter,
      diskUsageManagerStore = diskUsageManagerStore,
      featureToFilesMappingManager = MappingRecorder(featureMappingStore),
      cleanupIntervalValidator = CleanupScheduleChecker(),
  )

  /**
   * Null until setGetDirectorySizeApi is called; the runner gets whatever value is current at each
   * cleanUp call.
   */
  private var sizeApi: ((String) -> Long?)? = null
  /**
   * Both handlers come from the same factory; the reason picks the implementation, and any other
   * reason would give null.
   */
  private val earlyCleanupHandler: DiskUsageController? = createEarlyCleanupHandler(
    diskUsageManagerStore, cleanupConfig, CleanupReason.EarlyCleanup
  )
  private val extremeCleanupHandler: DiskUsageController? = createEarlyCleanupHandler(
    diskUsageManagerStore, cleanupConfig, CleanupReason.ExtremeCleanup
  )

  /**
   * Each call makes a fresh executor, metric cache and mapping store, so early and extreme metrics
   * stay apart from the runner's. The extreme variant receives no data store, config or schedule
   * checker.
   */
  private fun createEarlyCleanupHandler(
      diskUsageManagerStore: StorageInfoStore,
      cleanupConfig: CleanupConfig,
      cleanupReason: CleanupReason
  ): DiskUsageController? {
    val bgExecutor = BackgroundExecutor()
    val metricStore = FolderInfoCache()
    val mappingStore = MappingStore()
    return when (cleanupReason) {
      CleanupReason.EarlyCleanup -> {
        EarlyCleanupUseCase(
            backgroundExecutor = bgExecutor,
            diskCleanupMetricWriter = MetricRecorder(metricStore),
            diskUsageMetricsReporter = DiskUsageMetricsReporter(bgExecutor, metricStore, mappingStore, cleanupConfig.cleanupReporter),
            featureToFilesMappingManager = MappingRecorder(mappingStore),
            diskUsageManagerStore = diskUsageManagerStore,
            cleanupConfig = cleanupConfig,
            cleanupIntervalValidator = CleanupScheduleChecker(),
        )
      }
      CleanupReason.ExtremeCleanup -> {
        ExtremeCleanupUseCase(
            backgroundExecutor = bgExecutor,
            diskCleanupMetricWriter = MetricRecorder(metricStore),
            diskUsageMetricsReporter = DiskUsageMetricsReporter(bgExecutor, metricStore, mappingStore, cleanupConfig.cleanupReporter),
            featureToFilesMappingManager = MappingRecorder(mappingStore)
        )
      }
      else -> null
    }
  }

  override fun cleanUpOnLaunch(context: Context) {
    earlyCleanupHandler?.runCleanup()
  }

  override fun extremeCleanup(context: Context) {
    extremeCleanupHandler?.runCleanup()
  }

  /**
   * Gives 0 when no size function is set or when it returns null for the path.
   */
  override fun calculateDiskSize(path: String): Long = sizeApi?.invoke(path) ?: 0L

  override fun cleanUp(context: Context) {
    try {
      // A missing or unparsable entry yields null; the runner then gets sizes from sizeApi and
      // treats storage as not low.
      val diskInfo: StorageInfo2? = try {
        diskUsageManagerStore.gson.fromJson<StorageInfo2>(
            diskUsageManagerStore.dataStore.getString("storage_info"),
            StorageInfoTypeToken().type)
      } catch (e: Exception) {
        null
      }
      warningDispatcher.runCleanup(diskInfo, sizeApi)
    } catch (e: Exception) {
      Logger2.d("Cleanup job cancel exception : ${e}")
    }
  }

  /**
   * An early callback is also added to the file runner, so it can take part in both kinds of
   * cleanup.
   */
  override fun registerEarlyCleanupEvent(context: Context, diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback) {
    earlyCleanupHandler?.addCallback(diskCleanUpCallback)
    registerFileCleanUpEvent(context, diskCleanUpCallback)
  }

  /**
   * Unlike early callbacks, extreme callbacks are not added to the file runner.
   */
  override fun registerExtremeCleanupEvent(context: Context, diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback) {
    extremeCleanupHandler?.addCallback(diskCleanUpCallback)
  }

  override fun registerFileCleanUpEvent(context: Context, diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback) {
    warningDispatcher.registerFileCleanUpEvent(diskCleanUpCallback)
  }

  override fun setGetDirectorySizeApi(api: (String) -> Long?) {
    // Kept here for the runner and calculateDiskSize, and also forwarded to both handlers.
    sizeApi = api
    earlyCleanupHandler?.setDirectorySizeApi(api)
    extremeCleanupHandler?.setDirectorySizeApi(api)
  }

  override fun setStorageInfo(storageInfo: StorageInfo2) {
    // The runner removes the JSON written here after a completed cleanup run.
    backgroundExecutor.launch(Dispatchers.IO) {
      diskUsageManagerStore.dataStore.put(
          "storage_info", DataStoreValue(diskUsageManagerStore.gson.toJson(storageInfo)))
    }
  }
}
