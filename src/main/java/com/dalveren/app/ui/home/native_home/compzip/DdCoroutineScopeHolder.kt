/*
 * Holds the shared scope, mutex and in-flight job map used by the guarded download, plus the two
 * operations it calls. downloadInternal fetches a component and maps the resolver result to a sync
 * state. On Success or UpToDate it also records the URL and time in ComponentCacheStore and marks
 * the id. loadComponent reads the definition and consumes that mark.
 */
package com.dalveren.app.ui.home.native_home.compzip

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.marketplacecomponents.core.ComponentDefinition
import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver
import com.dalveren.marketplacecomponents.intents.FeatureComponentSyncIntent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal object DdCoroutineScopeHolder {
    /**
     * Created on first use; launched coroutines start on Main, which is why downloadAndNotify
     * switches to IO.
     */
    val scope by lazy {
        CoroutineScope(Job() + Dispatchers.Main)
    }
    /**
     * Serialises the in-flight check and job registration in downloadComponentGuarded.
     */
    val mutex = Mutex()
    /**
     * Ids recorded since their last load. loadComponent removes the id and passes whether it was
     * present as skipCache to getNativeComponentDefinition, so that flag is true once per recorded
     * download.
     */
    val syncedComponentIds = CopyOnWriteArraySet<String>()

    /**
     * Component id to the job being awaited; the entry is removed once that await returns.
     */
    val downloadingJobs = ConcurrentHashMap<String, Job>()

    /**
     * Starts the guarded download of the component on [scope]; callback gets the resulting sync
     * state back on the main thread.
     */
    fun downloadComponent(
        componentId: String,
        downloadCdnUrl: String,
        callback: (FeatureComponentSyncIntent.SyncState) -> Unit
    ) {
        // The callback runs on Main because downloadAndNotify returns to this scope's dispatcher
        // after its withContext.
        scope.launch { downloadAndNotify(componentId, downloadCdnUrl, callback) }
    }

    suspend fun downloadInternal(
        componentId: String,
        downloadCdnUrl: String,
    ): FeatureComponentSyncIntent.SyncState {
        val componentCoreModule = ShopeeApplication.get().appSession.featureComponentContext()
        val componentDataStore = ShopeeApplication.get().appSession.compZipHome()
        // Seconds, not milliseconds: 12_345_678 ms becomes 12_345. The same value is passed to
        // download and stored in the item that checkLocalCacheAvailable compares against.
        val mtimeNow = System.currentTimeMillis() / 1000
        val result = componentCoreModule.pageContext.download(
            componentId,
            downloadCdnUrl,
            mtimeNow
        )
        // Only Success and UpToDate give ComponentSyncProgress, with true and false respectively;
        // NotFound and Failure give ComponentSynced and skip the cache write below.
        val state = when (result) {
            is FeatureComponentDefinitionResolver.DownloadResult.Success -> {
                //下载并解析成功，即生效component
                FeatureComponentSyncIntent.SyncState.ComponentSyncProgress(componentId, true)
            }
            is FeatureComponentDefinitionResolver.DownloadResult.UpToDate -> {
                FeatureComponentSyncIntent.SyncState.ComponentSyncProgress(componentId, false)
            }
            is FeatureComponentDefinitionResolver.DownloadResult.NotFound -> {
                ComponentNotFoundException.forMissingComponent(componentId)
                FeatureComponentSyncIntent.SyncState.ComponentSynced(componentId)
            }
            is FeatureComponentDefinitionResolver.DownloadResult.Failure -> {
                FeatureComponentSyncIntent.SyncState.ComponentSynced(componentId)
            }
        }
        // UpToDate also reaches this branch, so an up-to-date answer refreshes the stored time to
        // now as well.
        if (state is FeatureComponentSyncIntent.SyncState.ComponentSyncProgress) {
            val newValue = ComponentCacheStore.ComponentItem(downloadCdnUrl, mtimeNow)
            // 更新成功的modified time
            ComponentCacheStore.lock.write {
                // Copy, change and save all happen under the write lock, so concurrent updates for
                // different ids cannot drop each other's entries.
                val map = componentDataStore.componentItems.get().toMutableMap()
                map[componentId] = newValue
                componentDataStore.componentItems.set(map)
            }
            syncedComponentIds.add(componentId)
        }
        return state
    }

    suspend fun loadComponent(
        componentId: String
    ): ComponentDefinition.ViewComponentDefinition? {
        val componentCoreModule = ShopeeApplication.get().appSession.featureComponentContext()
        // checkLocalCacheAvailable also calls this, so the guard's own cache check can consume the
        // mark left by an earlier download.
        return componentCoreModule.store.getNativeComponentDefinition(componentId, true, false, syncedComponentIds.remove(componentId))
    }

}
