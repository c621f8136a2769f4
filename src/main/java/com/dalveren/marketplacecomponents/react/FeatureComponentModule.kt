/*
 * Exposes native feature-component operations to JavaScript under the name in NAME, and every
 * method answers its promise by resolving it with an ApiResponse serialized to JSON, including on
 * errors. loadComponentBundles and prefetchComponents hand work to a background coroutine scope,
 * and the job resolves the promise when it finishes; prefetchData does the same. Bundles are run
 * in the React instance, and a shared concurrent set remembers their ids so that later calls skip
 * them. The two impression-reset methods look up views by React tag on the UI queue thread and
 * clear the cache of each FeatureComponentView they find.
 */
package com.dalveren.marketplacecomponents.react

import android.view.ViewGroup
import androidx.core.view.children
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.util.Constants
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.marketplacecomponents.core.ComponentNotFoundException
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.core.RenderType
import com.dalveren.marketplacecomponents.core.cache.ResponseCache
import com.dalveren.marketplacecomponents.intents.FeatureComponentFetchIntent
import com.dalveren.marketplacecomponents.intents.FeatureComponentSyncIntent
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.react.models.ComponentListModel
import com.dalveren.marketplacecomponents.react.models.ComponentsResponse
import com.dalveren.marketplacecomponents.react.models.ReactTagsModel
import com.dalveren.marketplacecomponents.react.models.TaskResultModel
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.addon.common.JsonUtils
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The annotation name and getName both return NAME, so JavaScript finds this module under that
 * single string.
 */
@ReactModule(name = FeatureComponentModule.NAME)
class FeatureComponentModule(reactContext: ReactApplicationContext, lazyFcContext: Lazy<FeatureComponentContext>) :
        ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "FeatureComponentBridge"
    }

    /**
     * The context is built only on first use. Creating the module therefore does not create the
     * FeatureComponentContext; the first bridge call that touches the store, the task manager or
     * the sync and fetch intents does.
     */
    private val fcContext: FeatureComponentContext by lazyFcContext

    /**
     * SupervisorJob keeps a failed job from cancelling its siblings or the scope.
     * Dispatchers.Default runs store lookups, syncs, fetches and bundle loads off the main thread.
     */
    private val coroutineScope by lazy {
        // Uncaught failures of launched jobs are handled here instead of crashing the app
        CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, t ->
            Logger2.logErrorWithThrowable(TAG, "Uncaught failure in feature component job", t)
        })
    }

    /**
     * Concurrent jobs on Dispatchers.Default read and write this set, so it is backed by a
     * ConcurrentHashMap. The shown code only ever adds ids and never removes them, so a bundle
     * counts as loaded for the module's lifetime.
     */
    private val loadedComponents = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    private val TAG = FeatureComponentModule::class.java.simpleName

    /**
     * Depth-first search that stops at the first FeatureComponentView on each branch. A
     * FeatureComponentView nested inside another one is never reported, and children that are not
     * ViewGroups are skipped.
     */
    private fun iterateOverChildViewGroups(viewGroup: ViewGroup, onComponentFound: (FeatureComponentView) -> Unit) {
        if (viewGroup is FeatureComponentView) {
            onComponentFound(viewGroup)
            return
        }
        for (view in viewGroup.children) {
            if (view is ViewGroup) {
                iterateOverChildViewGroups(view, onComponentFound)
            }
        }
    }

    /**
     * The bundle path is passed as both the script file name and its source URL. Any exception
     * from the catalyst instance propagates to the caller, and in that case the id is not marked
     * as loaded.
     */
    private fun loadRNBundle(componentId: String, bundlePath: String, assetsPath: File?) {
        Logger2.logInfo("FEATURE_COMPONENTS", "Attempting to load RN bundle.\n\t" +
                "componentId=$componentId\n\t" +
                "bundlePath=$bundlePath\n\t" +
                "assetsPath=${assetsPath?.path}")
        reactApplicationContext.catalystInstance.loadScriptFromFile(
            bundlePath,
            bundlePath,
            false
        )
        // The asset directory is registered only when the definition has one, and it replaces any
        // earlier entry for the same componentId.
        assetsPath?.let {
            Constants.COMPONENT_ASSET_DIRECTORY_MAP[componentId] = it
        }
        // The id is recorded only after the script and asset map steps succeed. A component whose
        // load threw is therefore attempted again by a later loadComponentBundles call.
        this.loadedComponents.add(componentId)
        Logger2.logInfo("FEATURE_COMPONENTS", "Successfully loaded RN bundle.\n\t" +
                "componentId=$componentId\n\t" +
                "bundlePath=$bundlePath\n\t" +
                "assetsPath=${assetsPath?.path}")
    }

    /**
     * The match is exact and case-sensitive. "NATIVE" gives {NATIVE} and "RN" gives {RN}; any
     * other value, such as "rn" or "BOTH", gives both render types.
     */
    private fun toFCPlatformEnum(platform: String): Set<RenderType> {
        return if (platform == "NATIVE") {
            setOf(RenderType.NATIVE)
        } else if (platform == "RN") {
            setOf(RenderType.RN)
        } else {
            setOf(
                RenderType.NATIVE,
                RenderType.RN,
            )
        }
    }

    /**
     * Parses a list of component ids and loads the RN bundle of each one not yet loaded. Ids with
     * no local definition are synced first and then loaded again. The promise gets success only if
     * every component loaded.
     */
    @ReactMethod
    fun loadComponentBundles(params: String, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)
        try {
            // Malformed JSON and an empty list both throw here and are caught by the outer catch.
            // That catch does not cover failures inside the launched job.
            val componentList = JsonUtils.gson
                .fromJson(params, ComponentListModel::class.java)
            val ids = componentList.componentList
            if (ids.isNullOrEmpty()) {
                throw IllegalArgumentException("componentList is null or empty.")
            }
            // From here on the work runs asynchronously, and the promise is resolved from inside
            // the job.
            coroutineScope.launch {
                val errors = mutableListOf<Pair<String, Throwable>>()
                val rnMissing = mutableListOf<String>()
                // Duplicate ids collapse and ids already loaded are dropped. For example, ids [a,
                // a, b] with {b} already loaded leaves {a}. The set is read once, at this point.
                val componentsToLoad = ids.toHashSet().minus(loadedComponents)
                for (componentId in componentsToLoad) {
                    try {
                        val componentDefinition = fcContext.store
                            .getRNComponentDefinition(componentId)
                        // A missing definition is not yet an error. The id waits for the sync
                        // below.
                        if (componentDefinition == null) {
                            rnMissing.add(componentId)
                            continue
                        }
                        // A definition with no view file cannot be loaded, so it is recorded as a
                        // failure for this id.
                        val bundlePath = componentDefinition.viewFile?.path
                            ?: throw IllegalStateException(
                                "Missing RN bundle path for '$componentId'"
                            )
                        loadRNBundle(componentId, bundlePath, componentDefinition.viewModelFile)
                    } catch (t: Throwable) {
                        // with(componentId) { to(t) } builds Pair(componentId, t).
                        errors.add(with(componentId) { to(t) })
                        Logger2.logWarningWithThrowable("FEATURE_COMPONENTS",
                            "Failed to load RN bundle '$componentId'", t)
                    }
                }
                // Only the ids that were missing are synced, each as an RN request in one intent.
                // The result of start is not inspected; a component that is still missing shows up
                // as an error in the loop that follows.
                if (rnMissing.isNotEmpty()) {
                    val syncIntent = FeatureComponentSyncIntent(fcContext)
                    val components = rnMissing.map { it to RenderType.RN }
                    syncIntent.pendingRequests.addAll(components.map {
                        FeatureComponentSyncIntent.SyncIntent.ComponentSyncIntent(it.first, it.second)
                    })
                    syncIntent.start(16)
                }
                // Components that were missing locally are loaded again after the sync
                for (componentId in rnMissing) {
                    // On this second lookup a missing definition throws
                    // ComponentNotFoundException, so it counts as a failure.
                    try {
                        val componentDefinition = fcContext.store
                            .getRNComponentDefinition(componentId)
                            ?: throw ComponentNotFoundException
                                .forMissingComponent(componentId)
                        val bundlePath = componentDefinition.viewFile?.path
                            ?: throw IllegalStateException(
                                "Missing RN bundle path for '$componentId'"
                            )
                        loadRNBundle(componentId, bundlePath, componentDefinition.viewModelFile)
                    } catch (t: Throwable) {
                        errors.add(with(componentId) { to(t) })
                        Logger2.logWarningWithThrowable("FEATURE_COMPONENTS",
                            "Failed to load RN bundle '$componentId'", t)
                    }
                }
                // Success requires no error from either loop. Failures still resolve the promise,
                // with an error response instead of a rejection.
                if (errors.isEmpty()) {
                    val response = ApiResponse.emptySuccess<Jsonable>()
                    promiseResolver.promise.resolve(JsonConfig.gson
                        .toJson(response))
                    return@launch
                }
                // Failed ids are joined with commas, for example "a,c". Each id appears at most
                // once, because ids that went to the sync never recorded an error in the first
                // loop.
                val failedComponentIds = errors.joinToString(",") {
                    it.first
                }
                promiseResolver.promise.resolve(
                    JsonConfig.gson.toJson(
                        ApiResponse.withErrorMessage<Jsonable>(
                            "Failed to load one or more components: $failedComponentIds")))
            }
        } catch (t: Exception) {
            // Only the parse, validation and launch steps above can reach this catch.
            val errorMessage = "Failed to load RN bundles.\n\t" +
                    "params=$params"
            Logger2.logWarningWithThrowable("FEATURE_COMPONENTS",
                errorMessage, t)
            // The exception's own message is preferred, for example "componentList is null or
            // empty.", and the generic text is used only when that message is null.
            val apiResponse = ApiResponse.withErrorMessage<Jsonable>(t.message ?: errorMessage)
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(apiResponse))
        }
    }

    /**
     * Parses a list of components with platforms, queues one sync request per component and render
     * type, and resolves the promise after the sync runs in the background.
     */
    @ReactMethod
    fun prefetchComponents(params: String, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)
        // A parse failure is answered at once, and no sync is attempted.
        val componentsModel = try {
            JsonUtils.gson
                .fromJson(params, ComponentsResponse::class.java)
        } catch (t: Throwable) {
            Logger2.logWarningWithThrowable(TAG,
                "Failed to parse params.\n\t" +
                    "params=$params", t)
            val apiResponse = ApiResponse.withErrorMessage<Jsonable>(t.message ?: "")
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(apiResponse))
            return
        }
        // A null or empty components list ends the call with an error before any intent is
        // created.
        if (componentsModel.components.isNullOrEmpty()) {
            Logger2.logWarning(TAG,
                "Missing or empty 'components' param.\n\t" +
                    "params=$params")
            val apiResponse = ApiResponse.withErrorMessage<Jsonable>("Missing or empty 'components' param.")
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(apiResponse))
            return
        }

        // One intent collects every request. For example, a component with platform "NATIVE" adds
        // one request, and one with any other platform string adds two (NATIVE and RN).
        val syncIntent = FeatureComponentSyncIntent(fcContext)
        for (component in componentsModel.components) {
            val platforms = toFCPlatformEnum(component.platform)
            for (platform in platforms) {
                syncIntent.pendingRequests.add(
                    FeatureComponentSyncIntent.SyncIntent
                        .ComponentSyncIntent(
                            component.componentId,
                            platform
                        )
                )
            }
        }

        coroutineScope.launch {
            val syncStates = syncIntent.start(
                16
            )
            val failedComponents = syncStates.filterIsInstance<FeatureComponentSyncIntent
                .SyncState.ComponentSynced>()
            // The ids from the filtered sync states are joined with commas, for example "a,b".
            val failedComponentIds = failedComponents.joinToString(",") { it.componentId }
            // The log line carries the full params, but the response returned to JavaScript
            // carries only the ids.
            val response = if (failedComponents.isEmpty()) {
                ApiResponse.emptySuccess<Jsonable>()
            } else {
                val message = "Failed to download one or more components.\n\t" +
                        "failedComponentIds=$failedComponentIds\n\t" +
                        "params=$params\n\t"
                Logger2.logWarning(TAG, message)
                ApiResponse.withErrorMessage<Jsonable>(
                    "Failed to download one or more components: $failedComponentIds"
                )
            }
            promiseResolver.promise.resolve(
                JsonConfig.gson.toJson(response)
            )
        }
    }

    /**
     * For each entry in fetchList, runs a fetch intent for that entry's componentId with its data
     * as template data, and caches a JSON body under the entry's componentId and prefetchKey.
     */
    @ReactMethod
    fun prefetchData(params: String, promise: Promise) {
        val promiseResolver = PromiseResolver<Any>(promise)
        try {
            val appDirStatRoute = JsonUtils.gson.fromJson(params, AppDirStatRoute::class.java)
            val fetchList = appDirStatRoute.fetchList
            // A null or empty fetchList resolves with an error, and no job is launched.
            if (fetchList.isNullOrEmpty()) {
                promiseResolver.promise.resolve(JsonConfig.gson
                    .toJson(ApiResponse
                        .withErrorMessage<Jsonable>("fetchList is null or empty")
                    ))
                return
            }
            // A failure inside the job still answers the promise
            coroutineScope.launch(CoroutineExceptionHandler { _, t ->
                Logger2.logErrorWithThrowable(TAG, "Error in prefetchData", t)
                // A handler passed to launch replaces the scope's own handler for this job, so
                // uncaught failures here are logged and answered by this block.
                promiseResolver.promise.resolve(JsonConfig.gson
                    .toJson(ApiResponse.withErrorMessage<Jsonable>("Failed to prefetch data: ${t.message}")))
            }) {
                // Entries are fetched one after another, in list order, in the same job.
                for (fetchInfo in fetchList) {
                    // Each entry gets a new intent. The API definition is chosen by the entry's
                    // componentId.
                    val fetchIntentResult = FeatureComponentFetchIntent(fcContext)
                    fetchIntentResult.apiDefinitionSource = FeatureComponentFetchIntent
                        .ApiDefinitionSource.ComponentId(fetchInfo.componentId)
                    // Relative API paths resolve against the context's bizName, as for components.
                    fetchIntentResult.componentId = fcContext.bizName
                    // The entry's data is turned into a string and parsed again. If it does not
                    // render as a JSON object, JSONObject throws and the job's handler answers the
                    // promise.
                    fetchIntentResult.templateData = JSONObject(fetchInfo.data.toString())
                    val apiResult = fetchIntentResult.start()
                    // Only a HasResponse with a non-null body is cached.
                    if (apiResult is FeatureComponentFetchIntent.FetchResult.HasResponse && apiResult.body != null) {
                        try {
                            // The body must be a JSON object. A JSON array or plain text fails to
                            // parse here and goes to the catch below.
                            val responseJson = JSONObject(apiResult.body)
                            // Readers of the cache must build the same (componentId, prefetchKey)
                            // pair to find this response.
                            ResponseCache
                                .cacheResponse(ResponseCache.Key(fetchInfo.componentId,
                                    fetchInfo.prefetchKey), responseJson)
                        } catch (t: Throwable) {
                            promiseResolver.promise.resolve(JsonConfig.gson
                                .toJson(ApiResponse.withErrorMessage<Jsonable>("Failed to prefetch data: ${t.message}")
                                ))
                        }
                    } else {
                        // An ErrorResult reports its throwable's message. Any other result, or a
                        // HasResponse with a null body, reports "empty response body".
                        val reason = (apiResult as? FeatureComponentFetchIntent.FetchResult.ErrorResult)?.t?.message
                            ?: "empty response body"
                        promiseResolver.promise.resolve(JsonConfig.gson
                            .toJson(ApiResponse.withErrorMessage<Jsonable>("Failed to prefetch data: $reason")
                            ))
                    }
                }
                promiseResolver.promise.resolve(JsonConfig.gson
                    .toJson(ApiResponse.emptySuccess<Jsonable>()))
            }

        } catch (t: Exception) {
            // Only parsing and the launch step reach this catch. Failures in the job go to the
            // handler above.
            promiseResolver.promise.resolve(JsonConfig.gson
                .toJson(ApiResponse
                    .withErrorMessage<Jsonable>(t.message ?: "")))
        }
    }

    /**
     * Resolves viewId on the UI queue thread and clears the cache of each FeatureComponentView
     * found beneath it.
     */
    @ReactMethod
    fun resetAllImpressions(viewId: Int, promise: Promise) {
        val promiseResolve = PromiseResolver<Any>(promise)
        reactApplicationContext
            .runOnUiQueueThread {
                // A failed lookup is logged and answered with its message, and the rest of the
                // block is skipped.
                val view = try {
                    reactApplicationContext
                        .getNativeModule(UIManagerModule::class.java)
                        ?.resolveView(viewId)
                } catch (t: Throwable) {
                    Logger2.logErrorWithThrowable(TAG,
                        "Error in resetAllImpressions",
                        t)
                    promiseResolve.promise.resolve(JsonConfig.gson
                        .toJson(ApiResponse
                            .withErrorMessage<Jsonable>(t.message ?: "")
                        ))
                    return@runOnUiQueueThread
                }
                // A null view, or a view that is not a ViewGroup, clears nothing but is still
                // answered with success.
                if (view is ViewGroup) {
                    // A local function is declared so that it can be passed as a function
                    // reference to the tree walk.
                    fun onComponentFound(view: FeatureComponentView) {
                        view.clearComponentCache()
                    }
                    iterateOverChildViewGroups(view,
                        ::onComponentFound)
                }
                promiseResolve.promise.resolve(JsonConfig.gson
                    .toJson(ApiResponse
                        .emptySuccess<Jsonable>()))
            }
    }

    /**
     * Resolves each React tag in the list, clears the cache of every tag that is a
     * FeatureComponentView, and reports the tags that are not.
     */
    @ReactMethod
    fun resetImpressions(params: String, promise: Promise) {
        val promiseResolve = PromiseResolver<Any>(promise)
        // Malformed params are answered immediately, before any work is posted to the UI thread.
        val reactTagListModel: ReactTagsModel = try {
            JsonUtils.gson.fromJson(params, ReactTagsModel::class.java)
        } catch (t: Throwable) {
            Logger2.logErrorWithThrowable(TAG,
                "Error in resetImpressions",
                t)
            promiseResolve.promise.resolve(JsonConfig.gson
                .toJson(ApiResponse.withErrorMessage<Jsonable>(t.message ?: "")))
            return
        }
        reactApplicationContext.runOnUiQueueThread {
            val unSupportedViews: MutableList<Int> = mutableListOf()
            // Tags are handled in order. Views cleared before a failing lookup stay cleared, and
            // the tags after that lookup are not processed.
            for (reactTag in reactTagListModel.reactTags) {
                // toInt turns each tag into the Int that resolveView takes.
                val view = try {
                    reactApplicationContext
                        .getNativeModule(UIManagerModule::class.java)
                        ?.resolveView(reactTag.toInt())
                } catch (t: Throwable) {
                    Logger2.logErrorWithThrowable(TAG,
                        "Error in resetImpressions",
                        t)
                    promiseResolve.promise.resolve(JsonConfig.gson
                        .toJson(ApiResponse.withErrorMessage<Jsonable>(t.message ?: "")))
                    return@runOnUiQueueThread
                }
                // A null view, for example when the UI manager module is absent, is counted as
                // unsupported.
                val featureComponentView = view as? FeatureComponentView
                if (featureComponentView !== null) {
                    featureComponentView.clearComponentCache()
                    continue
                }
                unSupportedViews.add(reactTag.toInt())
            }
            // Any unsupported tag makes the whole call an error, even though the supported views
            // were already cleared. For example, tags 12 and 14 are listed as [12, 14].
            if (unSupportedViews.size > 0) {
                val errorMessage = "Unsupported Component(s): $unSupportedViews\""
                Logger2.logError(TAG,
                    "Error in resetImpressions: $errorMessage")
                promiseResolve.promise.resolve(JsonConfig.gson
                    .toJson(ApiResponse.withErrorMessage<Jsonable>(errorMessage)))
                return@runOnUiQueueThread
            }
            promiseResolve.promise.resolve(JsonConfig.gson
                .toJson(ApiResponse.emptySuccess<Jsonable>()))
        }
    }

    /**
     * Parses a task id and result and hands them to the task manager on a background thread. The
     * promise is used directly, without a PromiseResolver.
     */
    @ReactMethod
    fun sendTaskResult(params: String, promise: Promise) {
        // A parse failure resolves with its message, and no job is launched.
        val taskResult = try {
            JsonUtils.gson.fromJson(params, TaskResultModel::class.java)
        } catch (t: Throwable) {
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>(t.message ?: "")))
            return
        }
        coroutineScope.launch {
            try {
                // Errors thrown by the task manager are caught here, so they never reach the
                // scope's handler.
                fcContext.taskManager.resolve(taskResult.taskId, taskResult.result)
            } catch (t: Throwable) {
                Logger2.logErrorWithThrowable(TAG, "Error in sendTaskResult", t)
                promise.resolve(JsonConfig.gson.toJson(ApiResponse.withErrorMessage<Jsonable>(t.message ?: "")))
                return@launch
            }
            // Success is sent only after resolve returns without throwing.
            promise.resolve(JsonConfig.gson.toJson(ApiResponse.emptySuccess<Jsonable>()))
        }
    }

    override fun getName(): String {
        return NAME
    }


}
