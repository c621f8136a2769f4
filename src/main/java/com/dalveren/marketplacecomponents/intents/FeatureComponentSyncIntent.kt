package com.dalveren.marketplacecomponents.intents

import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.core.FeatureComponentDefinitionResolver
import com.dalveren.marketplacecomponents.core.RenderType
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toCollection

/**
 * Syncs the pending component requests with their definition resolver
 */
class FeatureComponentSyncIntent internal constructor(
    private val core: FeatureComponentContext
) {
    internal val pendingRequests = arrayListOf<SyncIntent>()

    private suspend fun download(intent: SyncIntent): FeatureComponentDefinitionResolver.DownloadResult {
        val resolver = core.pageContext
        return when (intent) {
            is SyncIntent.ComponentSyncIntent -> {
                resolver.downloadComponent(intent.componentId, intent.platform)
            }
            is SyncIntent.ComponentResetIntent -> {
                // A reset names no component, so it downloads with an empty id.
                resolver.download(intent.componentId.orEmpty(), "", null)
            }
        }
    }

    /**
     * Syncs every pending request through the [download] function.
     *
     * @param concurrency Determines the allowed number of concurrent downloads for [download].
     *
     * @return The sync state of each pending request.
     */
    suspend fun start(concurrency: Int): List<SyncState> {
        // Results arrive in completion order, not request order, so they cannot be matched to
        // requests by index. An empty pending list gives an empty result, and flatMapMerge rejects
        // a concurrency below 1.
        return pendingRequests
            .asFlow()
            .flatMapMerge(concurrency, ::syncFlow) // Apply concurrency
            .toCollection(arrayListOf())
    }

    /**
     * Each request gets its own flow so its catch turns a failure into a state for that request
     * alone, instead of cancelling the merged flow. markSynced runs before mapping, so it is
     * called for every result, including NotFound and Failure.
     */
    private fun syncFlow(intent: SyncIntent) = flow { emit(download(intent)) }
        // Mark the component as synced on the host: it forgets the loaded templates, so the next
        // load reads the synced definition
        .onEach { intent.componentId?.let { core.componentHost.unload(it) } }
        // Translate result type to sync state type
        .map { result ->
            when (result) {
                is FeatureComponentDefinitionResolver.DownloadResult.Success -> {
                    // Only Success counts as freshly downloaded; UpToDate reports the same state
                    // with downloaded = false.
                    SyncState.ComponentSyncProgress(intent.componentId!!, downloaded = true)
                }
                is FeatureComponentDefinitionResolver.DownloadResult.UpToDate -> {
                    SyncState.ComponentSyncProgress(intent.componentId!!, downloaded = false)
                }
                is FeatureComponentDefinitionResolver.DownloadResult.NotFound -> {
                    ComponentNotFoundException.forMissingComponent(intent.componentId!!)
                    SyncState.ComponentSynced(intent.componentId!!)
                }
                is FeatureComponentDefinitionResolver.DownloadResult.Failure -> {
                    // Failure, NotFound and caught errors all end as the same ComponentSynced
                    // state.
                    SyncState.ComponentSynced(intent.componentId!!)
                }
            }
        }
        // If any step fails for any reason, handle it as failed
        .catch {
            // This catch sits after onEach and map, so it also covers failures thrown by
            // markSynced and by the mapping.
            intent.componentId?.let { emit(SyncState.ComponentSynced(it)) }
        }

    /**
     * A pending request handled by [start]
     */
    sealed class SyncIntent {
        /**
         * Nullable because reset intents carry no component id.
         */
        abstract val componentId: String?

        /**
         * Requests that the provided component name be synced
         */
        class ComponentSyncIntent(
            override val componentId: String,
            val platform: RenderType
        ) : SyncIntent()

        /**
         * Requests a download without a component id
         */
        class ComponentResetIntent : SyncIntent() {
            override val componentId: String? = null
        }
    }

    /**
     * The outcome of syncing a single [SyncIntent].
     */
    sealed class SyncState {
        /** Indicates that the component data is available locally; [downloaded] tells whether it was freshly downloaded */
        class ComponentSyncProgress(val componentId: String, val downloaded: Boolean) : SyncState()

        /** Indicates that the component could not be synced because it was not found or the sync failed */
        class ComponentSynced(val componentId: String) : SyncState()
    }
}
