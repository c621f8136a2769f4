/*
 * Collects stored feature-to-path mappings and recorded cleanup metrics into one DiskManagerData
 * on a background coroutine, passes it to onReport, then clears the metric cache; an atomic flag
 * allows one report at a time.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.data.DiskManagerData
import com.dalveren.diskusagemanager.data.Mapping
import com.dalveren.diskusagemanager.data.Metric
import com.dalveren.diskusagemanager.datastore.FolderInfoCache
import com.dalveren.diskusagemanager.datastore.MappingStore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class DiskUsageMetricsReporter(
  private val backgroundExecutor: BackgroundExecutor,
  private val metricStore: FolderInfoCache,
  private val mappingStore: MappingStore,
  private val onReport: ((DiskManagerData) -> Unit)?
) {
  private var job: Job? = null
  private val reporting: AtomicBoolean = AtomicBoolean(false)

  fun cancel() {
    job?.cancel()
  }

  fun isReporting(): Boolean {
    return reporting.get()
  }

  fun report() {
    // compareAndSet claims the flag, so a call made while a report runs returns at once.
    if (!reporting.compareAndSet(false, true)) return
    job = backgroundExecutor.launch(Dispatchers.Default) {
      try {
        if (!isActive) return@launch
        val mapping = mutableListOf<Mapping>()
        mappingStore.mappings.entries.forEach {
          mapping.add(Mapping(it.key, it.value))
        }
        val metrics = mutableListOf<Metric>()
        try {
          // Keys come from a copy; a key removed from the live map meanwhile is skipped.
          val folderMap = metricStore.folders.toMap()
          folderMap.keys.forEach {
            metricStore.folders[it]?.let { it1 -> metrics.addAll(it1) }
          }
        } catch (_: Exception) { /*nothing to do*/ }
        val data = DiskManagerData(mapping, metrics)
        onReport?.invoke(data)
        metricStore.folders.clear()
        reporting.set(false)
      } catch (e: Exception) {
        reporting.set(false)
      }
    }
    // Clears the flag however the job ends, even if cancelled before its body runs, or directly
    // when launching returned null.
    job?.invokeOnCompletion { reporting.set(false) } ?: reporting.set(false)
  }
}
