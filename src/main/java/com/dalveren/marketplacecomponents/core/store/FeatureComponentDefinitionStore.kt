/*
 * Loads native view and RN file component definitions through subclass loaders, and keeps
 * successful results in two LRU caches of 100 entries each. Each getter first checks its cache,
 * then its map of running loads, reading both on Dispatchers.Main.immediate. If neither has the
 * id, it starts an IO task, registers it so later callers await the same task, and removes it when
 * the task finishes. parseViewDefinition turns a definition JSON into a ViewDefinition of
 * base64-decoded layouts with optional view-model templates.
 */
package com.dalveren.marketplacecomponents.core.store

import android.util.Base64
import android.util.LruCache
import com.dalveren.marketplacecomponents.core.ComponentDefinition
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class FeatureComponentDefinitionStore {

    /**
     * Only loads still running are kept here, keyed by component id, because each task removes
     * itself on completion.
     */
    private val nativeDefinitionTasks =
        ConcurrentHashMap<String, kotlinx.coroutines.Deferred<ComponentDefinition.ViewComponentDefinition?>>()
    private val rnDefinitionTasks =
        ConcurrentHashMap<String, kotlinx.coroutines.Deferred<ComponentDefinition.FileComponentDefinition?>>()
    /**
     * Null results are never stored, so a component whose load returned null is loaded again on
     * the next call.
     */
    private val nativeDefinitionCache = LruCache<String, ComponentDefinition.ViewComponentDefinition>(100)
    private val rnDefinitionCache = LruCache<String, ComponentDefinition.FileComponentDefinition>(100)

    suspend fun getNativeComponentDefinition(
        componentId: String,
        preloadView: Boolean = false,
        preloadApi: Boolean = false,
        skipCache: Boolean = false,
    ): ComponentDefinition.ViewComponentDefinition? {
        if (componentId.isBlank()) return null
        // skipCache skips only the cache read: a running task is still reused, and a fresh
        // non-null result still replaces the cached entry.
        if (!skipCache) {
            val cached = withContext(Dispatchers.Main.immediate) {
                nativeDefinitionCache.get(componentId)
            }
            if (cached != null) return cached
        }

        val existing = withContext(Dispatchers.Main.immediate) {
            nativeDefinitionTasks[componentId]
        }
        // A later caller awaits the running task, so its own preload flags have no effect on that
        // load.
        if (existing != null) return existing.await()

        val def = coroutineScope {
            // The task is launched in a separate IO scope, not as a child of coroutineScope, so
            // cancelling this caller does not cancel the shared load.
            val task = CoroutineScope(Dispatchers.IO).async {
                loadNativeDefinition(componentId)?.also {
                    // Reading these properties inside the task means any work they do runs on the
                    // IO thread.
                    if (preloadView) it.viewDefinition
                    if (preloadApi) it.apiDefinition
                }
            }
            nativeDefinitionTasks[componentId] = task
            // This also runs on failure or cancellation, so a failed load is not handed to later
            // callers.
            task.invokeOnCompletion { nativeDefinitionTasks.remove(componentId) }
            task.await()
        }
        if (def != null) nativeDefinitionCache.put(componentId, def)
        return def
    }

    suspend fun getRNComponentDefinition(
        componentId: String,
        skipCache: Boolean = false,
    ): ComponentDefinition.FileComponentDefinition? {
        // Follows the same cache, shared-task and caching steps as the native getter, without
        // preload flags.
        if (componentId.isBlank()) return null
        if (!skipCache) {
            val cached = withContext(Dispatchers.Main.immediate) {
                rnDefinitionCache.get(componentId)
            }
            if (cached != null) return cached
        }

        val existing = withContext(Dispatchers.Main.immediate) {
            rnDefinitionTasks[componentId]
        }
        if (existing != null) return existing.await()

        val def = coroutineScope {
            val task = CoroutineScope(Dispatchers.IO).async {
                loadRNDefinition(componentId)
            }
            rnDefinitionTasks[componentId] = task
            task.invokeOnCompletion { rnDefinitionTasks.remove(componentId) }
            task.await()
        }
        if (def != null) {
            rnDefinitionCache.put(componentId, def)
        }
        return def
    }


    /**
     * Both loaders run on Dispatchers.IO from the getters, and a null return is treated as a miss.
     */
    abstract fun loadNativeDefinition(componentId: String): ComponentDefinition.ViewComponentDefinition?

    abstract fun loadRNDefinition(componentId: String): ComponentDefinition.FileComponentDefinition?

    fun parseViewDefinition(definitionJson: JSONObject): ComponentDefinition.ViewComponentDefinition.ViewDefinition {
        // A missing "layouts" array throws and fails the whole parse, unlike a bad entry, which is
        // only skipped.
        val layouts = definitionJson.getJSONArray("layouts")
        val requiredLayouts = mutableMapOf<String, ByteArray>()
        val layoutVmTemplateMap = mutableMapOf<String, JsonTemplate?>()
        val names = layouts.length()
        for (i in 0 until names) {
            // Invalid base64 in "bin" throws inside this try, so only that entry is dropped.
            try {
                val layoutName = layouts.optJSONObject(i)?.optString("name")
                val layoutContentEncoded = layouts.optJSONObject(i)?.optString("bin", null)
                val layoutContent = layoutContentEncoded?.let {
                    Base64.decode(it, Base64.DEFAULT)
                }
                val vmBs = layouts.optJSONObject(i)?.optJSONObject("viewModelTemplate")
                // A template that JsonTemplate rejects becomes null, and its layout is still kept.
                val vmTemplate = if (vmBs != null) {
                    try {
                        JsonTemplate(vmBs)
                    } catch (e: Throwable) {
                        null
                    }
                } else {
                    null
                }
                // For example, {"name":"card","bin":…} with no template stores card→bytes and
                // card→null, while an entry with a blank name or no "bin" is dropped. A repeated
                // name overwrites the earlier entry.
                if (layoutName != null && layoutName.isNotBlank() && layoutContent != null) {
                    requiredLayouts[layoutName] = layoutContent
                    layoutVmTemplateMap[layoutName] = vmTemplate
                }
            } catch (e: Throwable) {
                // malformed layout entries are skipped
            }
        }

        // main layout
        val mainLayoutName = definitionJson.getString("mainLayoutName")
        val metadata = definitionJson.optJSONObject("metadata")
        // mainLayoutName is required (getString throws if it is absent) and is not checked against
        // the parsed layouts, while metadata stays null when absent.
        return ComponentDefinition.ViewComponentDefinition.ViewDefinition(
            mainLayoutName,
            requiredLayouts,
            layoutVmTemplateMap,
            metadata
        )
    }

    @Throws(IOException::class)
    abstract fun loadFromZip(componentId: String, zipStream: ZipInputStream, metadata: ComponentDefinition.ComponentMetadata)
}
