/*
 * Lets only one caller at a time download a component id, and skips the download when the local
 * cache already matches. Under the shared mutex it checks the in-flight map, then the cache, and
 * otherwise registers a lazy download job. The job is awaited after the lock is released and then
 * removed from the map.
 */
package com.dalveren.app.ui.home.native_home.compzip

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.marketplacecomponents.intents.FeatureComponentSyncIntent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.downloadComponentGuarded(
    componentId: String,
    downloadCdnUrl: String
): FeatureComponentSyncIntent.SyncState {
    // 上锁
    val deferred = DdCoroutineScopeHolder.mutex.withLock {
        // 防简单重入
        if (DdCoroutineScopeHolder.downloadingJobs.containsKey(componentId)) {
            val msg = "component $componentId is downloading..."
            Logger2.debug("ComponentZipLoader $msg")
            Exception(msg)
            // A second caller for the same id gets ComponentSynced at once rather than waiting for
            // the running job.
            return FeatureComponentSyncIntent.SyncState.ComponentSynced(componentId)
        }

        // 查本地是否可用
        if (withContext(Dispatchers.IO) {
                // Runs on IO while still holding the mutex, so no other caller can register the id
                // between this check and the put below.
                checkLocalCacheAvailable(componentId, downloadCdnUrl)
            }
        ) {
            // 不需要再下载
            return FeatureComponentSyncIntent.SyncState.ComponentSyncProgress(
                componentId,
                false
            )
        } else {
            // 放行，但添加到记录集合
            val job = async(Dispatchers.IO, CoroutineStart.LAZY) {
                DdCoroutineScopeHolder.downloadInternal(componentId, downloadCdnUrl)
            }
            // 存储当前下载任务
            DdCoroutineScopeHolder.downloadingJobs.put(componentId, job)
            // The job is LAZY, so nothing runs until the await below; registering it first means a
            // racing caller already sees the id.
            job
        }
    }
    // Awaiting outside the lock lets other ids be checked and started while this download runs.
    val ret = deferred.await()
    // 当前下载完成，删除
    DdCoroutineScopeHolder.downloadingJobs.remove(componentId)
    // 返回
    return ret
}
