/*
 * Builds a remote-defined component's view inside a FrameLayout container, binds data to it and
 * tracks its impressions. Construction launches a coroutine that loads the component definition
 * from the local store, or downloads it and reads the store again. It then creates the view
 * through the component host and attaches it. Each change to params or data restarts a render job
 * that waits for VIEW_READY, binds the view-model template (through a state cache keyed by
 * instance key and a SHA-256 of data and params) and binds the result to the view. API fetches
 * bind the API template, run it through the data fetcher and write the JSON body into
 * componentData, which triggers another render. The state and impression-hash caches are stored as
 * tags on the activity's content view, so every component in one activity shares them.
 */
package com.dalveren.marketplacecomponents.core

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnScrollChangedListener
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.allViews
import com.dalveren.ar.R
import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.marketplacecomponents.bindImpressions
import com.dalveren.marketplacecomponents.referencedWeakly
import com.dalveren.marketplacecomponents.unwrapWeakReference
import com.dalveren.marketplacecomponents.dpToPx
import com.dalveren.marketplacecomponents.core.cache.ImpressionCache
import com.dalveren.marketplacecomponents.core.cache.ResponseCache
import com.dalveren.marketplacecomponents.core.cache.StateCache
import com.dalveren.marketplacecomponents.databinding.BindingContext
import com.dalveren.marketplacecomponents.impression.ImpressionDeduplicator
import com.dalveren.marketplacecomponents.impression.ImpressionHelper
import com.dalveren.marketplacecomponents.impression.SeenHashes
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition
import java.lang.ref.WeakReference
import java.security.MessageDigest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Entry point for components. This class configures and inflates components.
 * In addition, this class handles retrieving API data.
 */
class FeatureComponent(
    @JvmField val componentId: String,
    @JvmField val activity: Activity,
    initialParams: JSONObject?,
    initialData: JSONObject?,
    initialInstanceKey: String?,
    val apiFetchBehavior: LoadStrategy,
    val fcContext: FeatureComponentContext,
) : OnScrollChangedListener {
    /**
     * Keys for View.setTag(int, Object) must be resource ids. DEBUG_BUTTON_ID is also used as the
     * plain tag of the debug button, so clearViews can tell that button apart.
     */
    companion object {
        internal val TAG_ID = R.id.sp_feature_components_tag_id
        internal val VM_CACHE_ID = R.id.sp_feature_components_vm_cache_id
        internal val IMPRESSION_HASH_CACHE_ID = R.id.sp_feature_components_impression_hash_cache_id
        internal val DEBUG_BUTTON_ID = R.id.sp_feature_components_debug_button_id
    }

    /**
     * Set by loadComponent. While it is null, loadComponentData returns null and
     * bindAndFetchApiTemplate throws ComponentStateException.
     */
    internal var definition: ComponentDefinition.ViewComponentDefinition? = null
    /**
     * A non-blank key finds or creates the SeenHashes shared for (componentId, key), merges the
     * deduplicator's current hashes into it and hands that set to the deduplicator. Components
     * with the same id and key then suppress each other's repeated impressions. A null or blank
     * key leaves the deduplicator's set as it is.
     */
    private var _instanceKey: String? by Delegates.observable(null) { _, _, newKey ->
        if (newKey.isNullOrBlank().not()) {
            // Share seen impression hashes between components with the same instance key.
            val key = ImpressionCache.Key(componentId, newKey!!)
            val seenHashes = impressionHashCache.impressions[key]
                ?: SeenHashes().also { impressionHashCache.impressions[key] = it }
            val store = impressionStore
            seenHashes.addAll(store.seenHashes)
            store.seenHashes = seenHashes
        }
    }

    /**
     * The setter goes through the observable backing property, so a key assigned after
     * construction also joins the shared hash set.
     */
    var instanceKey: String?
        get() = _instanceKey
        set(value) {
            _instanceKey = value
        }

    /**
     * Changing the params or the data restarts the data load.
     */
    var componentParams: JSONObject? by Delegates.observable(null) { _, _, _ -> restartLoad() }
    /**
     * fetchApiSuspending writes fetched bodies here, so every successful fetch also restarts the
     * render.
     */
    var componentData: JSONObject? by Delegates.observable(null) { _, _, _ -> restartLoad() }
    private var componentView: View? = null
    var isDataBound: Boolean = false
    /**
     * Stages are compared by enum order (DESTROYED < NEW < VIEW_READY < COMPONENT_READY) in
     * waitForLifecycleState.
     */
    internal val lifecycleState = MutableStateFlow(LifecycleState.NEW)

    /**
     * The attach listener registers this component for scroll events only while the container is
     * attached to a window, which drives the impression visibility checks.
     */
    internal val container: ViewGroup by lazy {
        FrameLayout(activity).apply {
            addOnAttachStateChangeListener(AttachScrollListener(this@FeatureComponent))

            if (fcContext.debugMode) {
                addView(debugButton)
            }
        }
    }

    /**
     * 24dp square, vertically centered, and opens the debug click handler when tapped.
     */
    private val debugButton: View by lazy {
        AppCompatImageView(activity).apply {
            tag = DEBUG_BUTTON_ID

            val size = 24.dpToPx()
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL)
            setImageResource(R.drawable.ic_debug)
            setOnClickListener(ComponentDebugClickListener(this@FeatureComponent))
        }
    }

    /**
     * Main.immediate runs launched work at once when already on the main thread. SupervisorJob
     * keeps a failed child, such as a failed load, from cancelling the other jobs in this scope.
     */
    internal val scope =
        CoroutineScope(
            Dispatchers.Main.immediate
                    + SupervisorJob(),
        )

    /**
     * Virtual views currently bound to impression tracking.
     */
    private var trackedViews: Set<WeakReference<ViewBase>> = setOf()
    /**
     * The deduplicator is installed as an interceptor, and the listener forwards impressions back
     * through this component.
     */
    private val impressionTracker: ImpressionTracker by lazy {
        ImpressionTracker().apply {
            addInterceptor(impressionStore)
            listener = ImpressionForwarder(this@FeatureComponent)
        }
    }

    /**
     * Deduplicates impressions using the seen impression hashes.
     */
    internal val impressionStore: ImpressionDeduplicator by lazy {
        ImpressionDeduplicator()
    }

    /**
     * State cache kept as a tag on the activity's content view.
     */
    internal val cache: StateCache by lazy {
        // The first component in an activity creates the StateCache and stores it on the content
        // view; later components reuse that instance.
        activity.findViewById<View>(android.R.id.content).run {
            (getTag(VM_CACHE_ID) as? StateCache) ?: StateCache().also {
                setTag(VM_CACHE_ID, it)
            }
        }
    }

    private val impressionHashCache: ImpressionCache by lazy {
        // Shared in the same way as the state cache, so the SeenHashes lookup in the instance-key
        // observer finds sets made by other components.
        activity.findViewById<View>(android.R.id.content).run {
            (getTag(IMPRESSION_HASH_CACHE_ID) as? ImpressionCache) ?: ImpressionCache().also {
                setTag(IMPRESSION_HASH_CACHE_ID, it)
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so this initializer runs
     * before the init block below.
     */
    private var loadJob: Job? = null

    init {
        fcContext.componentRefs.add(WeakReference(this))

        // Assigning the backing property fires the observer, which joins the shared impression
        // hashes for a non-blank key.
        _instanceKey = initialInstanceKey

        // Clears the views and logs when loading the component fails.
        val eh =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                // Catches failures that escape loadComponent, including
                // ComponentNotFoundException. It empties the container except for the debug button
                // and logs the component's state.
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable,
                ) {
                    clearViews()

                    val message =
                        listOf(
                            "Failed to create component.",
                            "componentId=$componentId",
                            "lifecycle=${lifecycleState.value}",
                            "instanceKey=${_instanceKey}",
                            "component=${this@FeatureComponent}",
                        ).joinToString("\n\t")

                    exception?.let {
                        Logger2.logWarningWithThrowable(
                            "FEATURE_COMPONENTS",
                            message,
                            it,
                        )
                    } ?: Logger2.logWarning(
                        "FEATURE_COMPONENTS",
                        message,
                    )
                }
            }
        // The load starts before the initial params and data are assigned. Renders started by
        // those assignments wait for VIEW_READY, which attachView sets.
        scope.launch(eh) { loadComponent(componentId) }

        // Each non-null initial value calls restartLoad. When both are given, the data assignment
        // cancels the params render job and starts a new one.
        initialParams?.let { componentParams = it }
        initialData?.let { componentData = it }
    }

    /**
     * Cancels a running load and renders the component data again.
     */
    internal fun restartLoad() {
        // Only the latest params or data are rendered. The new job suspends in renderData until
        // the view exists.
        loadJob?.cancel()
        loadJob = scope.launch { renderData() }
    }

    /**
     * With the default true, fetch failures are only logged. forceRefresh decides only whether
     * failures propagate, and cached responses are still returned.
     */
    fun fetchApi(forceRefresh: Boolean = true) {
        scope.launch { fetchApiSuspending(forceRefresh) }
    }

    /**
     * A null result from both sources ends in ComponentNotFoundException, which the init block's
     * exception handler receives.
     */
    private suspend fun loadComponent(componentId: String) {
        definition = loadCachedDefinition()
            ?: loadComponentDefinitionFromRemote()

        val definition = definition ?: run {
            throw ComponentNotFoundException.forMissingComponent(
                componentId,
            )
        }

        // The host loads the definition before it creates a view from it.
        fcContext.componentHost.load(definition)

        val view = fcContext.componentHost.createView(definition)
        componentView = view
        attachView(view)
    }

    /**
     * Attaches a view to the container and advances the lifecycle state.
     * Waits for a running load job before the view is added.
     */
    private suspend fun attachView(view: View) {
        // For ON_LOAD with an API definition, the fetch completes first and sets componentData,
        // which launches a render job. That job then waits for the VIEW_READY set below. Passing
        // true keeps fetch failures from aborting the attachment.
        if (apiFetchBehavior == LoadStrategy.ON_LOAD) {
            definition?.apiDefinition?.run {
                fetchApiSuspending(true)
            }
        }

        // Lets code that holds the view find its owning component.
        view.setTag(TAG_ID, this@FeatureComponent)

        // A repeated attach replaces earlier content while keeping the debug button.
        if (container.childCount > 0) {
            clearViews()
        }

        // Advance lifecycle stage.
        lifecycleState.value = LifecycleState.VIEW_READY

        // Suspend execution to ensure view data fetch has finished.
        loadJob?.takeIf { it.isCompleted.not() }?.join()

        // The view is added only after any pending render has bound its data, so it does not
        // appear unbound.
        container.addView(view)

        // Keep the debug button on top.
        if (fcContext.debugMode) {
            debugButton.bringToFront()
        }

        ((view as? IContainer)?.virtualView)?.let { vv ->
            val previous = trackedViews.unwrapWeakReference()
            val current =
                ImpressionHelper.collectImpressionViews(vv)

            bindImpressions(previous, current, impressionTracker)
            trackedViews = current.referencedWeakly()
        }

        // Complete lifecycle sequence.
        lifecycleState.value = LifecycleState.COMPONENT_READY
    }

    /**
     * Returns without binding when no view was created, for example after a failed load.
     */
    private suspend fun renderData() {
        waitForLifecycleState(LifecycleState.VIEW_READY)

        // Nothing to render until a view has been created.
        val componentView = componentView ?: return

        // A null result, such as a missing template or a non-object binding result, is still
        // passed to bindData.
        loadComponentData().also {
            fcContext.componentHost.bindData(componentView, it)
        }

        ((componentView as? IContainer)?.virtualView)?.let { vv ->
            val previous = trackedViews.unwrapWeakReference()
            val current =
                ImpressionHelper.collectImpressionViews(vv)

            bindImpressions(previous, current, impressionTracker)
            trackedViews = current.referencedWeakly()
        }
    }

    /**
     * Binds the view model template. When an instance key is set, the result
     * is read from and stored in the state cache.
     */
    private suspend fun loadComponentData(): JSONObject? {
        // Caching applies only with an instance key. The key includes the hash of data and params,
        // so changed inputs miss the cache. The map is indexed by the key's hashCode.
        val cacheKey = _instanceKey?.let { StateCache.Key(componentId, it, computeCacheHash()) }

        // On a hit the stored view model is returned without binding the template.
        cacheKey?.let { cache.cache[it.hashCode()] }?.let { return it.viewModel }

        // Without a view definition or a template named by mainTemplateName, there is nothing to
        // bind.
        val vmd =
            definition?.viewDefinition?.run {
                viewModelTemplates[mainTemplateName]
            } ?: return null

        val bindingCache = fcContext.bindingCache
        val params = buildTemplateParams()
        // Binding runs on the binding cache's own dispatcher and resumes on the main thread
        // afterward.
        val result =
            withContext(bindingCache.dispatcher) {
                bindingCache.bind(
                    vmd,
                    params,
                )
            }

        // A non-object result is neither cached nor returned.
        val data =
            result.value as? JSONObject
                ?: return null

        // In debug mode the last bound view model is exposed through apiData.
        if (fcContext.debugMode) {
            apiData = data
        }

        cacheKey?.let {
            cache.cache.put(
                it.hashCode(),
                StateCache.CacheItem(
                    data,
                ),
            )
        }

        return data
    }

    /**
     * Performs API fetching template binding and API fetching.
     * Responses are cached per instance key.
     */
    private suspend fun bindAndFetchApiTemplate(): JSONObject? {
        // Unlike the state cache, this key has no data or params hash. Once a body is cached for
        // (componentId, instanceKey), it is returned for every later fetch with that key.
        val key = _instanceKey?.let {
            ResponseCache.Key(componentId, it)
        }

        key?.let { ResponseCache.responseCache[it.hashCode()] }?.let { return it.responseBody }

        // fetchApiSuspending catches this and only rethrows it when forceRefresh is false.
        val dt = definition?.apiDefinition ?: throw ComponentStateException("Missing API template for component '$componentId'.")

        // No dispatcher switch happens here; fetchApiSuspending already runs this on
        // Dispatchers.IO.
        val result = fcContext.bindingCache
            .bind(
                dt,
                buildTemplateParams(),
            )

        if (result.value !is JSONObject) {
            throw IllegalStateException(
                "The result of an evaluated API template must be a JSON object. Received '${result.value?.javaClass?.simpleName}' instead.",
            )
        }

        // The bound object is parsed into an ApiDefinition for bizName and executed. A null body
        // gives null, and a body that is not a JSON object throws JSONException. A response is
        // cached only when an instance key exists.
        return ApiDefinition.fromJson(result.toJsonObject(), fcContext.bizName).let { ad ->
            fcContext.dataFetcher.value.execute(ad)
        }.body
            ?.string()
            ?.let { JSONObject(it) }
            ?.also {
                key?.run {
                    ResponseCache.cacheResponse(this, it)
                }
            }
    }

    /**
     * Builds the parameter map used for template binding.
     */
    fun buildTemplateParams(): Map<String, Any> {
        // Templates see the current componentData as api and componentParams as params, so a
        // fetched body is visible to the next binding.
        val bf = fcContext.dataBindingFactory

        return BindingContext(bf)
            .also {
                it.component = this@FeatureComponent
                it.activity = activity
                it.api = componentData
                it.params = componentParams
            }
            .createBindingMap()
    }

    /**
     * Fetches the API data and stores it as component data.
     * Failures are rethrown unless [forceRefresh] is set.
     */
    internal suspend fun fetchApiSuspending(forceRefresh: Boolean) {
        // The assignment to componentData happens back on the caller's context after the IO work,
        // so restartLoad runs there. A null body leaves componentData unchanged.
        try {
            val value =
                withContext(Dispatchers.IO) {
                    bindAndFetchApiTemplate()
                }

            value?.let {
                componentData = it
            }
        } catch (e: Throwable) {
            Logger2.logWarningWithThrowable(
                "FEATURE_COMPONENTS",
                "Failed to load API.",
                e,
            )

            if (!forceRefresh) {
                throw e
            }
        }
    }

    /**
     * Written only in debug mode, by loadComponentData.
     */
    var apiData: JSONObject? = null

    /**
     * Data is hashed first, then params, each by its JSON string. A null value adds nothing.
     * SHA-256 gives 32 bytes, and each byte is formatted as two lowercase hex digits, so the
     * result is always 64 characters.
     */
    fun computeCacheHash(): String =
        MessageDigest.getInstance("SHA-256")
            .run {
                componentData?.run {
                    runCatching {
                        update(this.toString().toByteArray())
                    }
                }

                componentParams?.run {
                    runCatching {
                        update(this.toString().toByteArray())
                    }
                }

                this
            }
            .run {
                this.digest().joinToString("") { "%02x".format(it) }
            }

    /**
     * Asks the store to preload the view template, and the API template only when the strategy is
     * ON_LOAD.
     */
    private suspend fun loadCachedDefinition(): ComponentDefinition.ViewComponentDefinition? {
        return fcContext.store
            .getNativeComponentDefinition(
                componentId,
                preloadView = true,
                preloadApi = apiFetchBehavior == LoadStrategy.ON_LOAD,
            )
    }

    /**
     * Success and UpToDate both mean the store now has the definition, so it is read again. Any
     * other result gives null.
     */
    private suspend fun loadComponentDefinitionFromRemote(): ComponentDefinition.ViewComponentDefinition? {
        val r =
            fcContext.pageContext.downloadComponent(componentId, RenderType.NATIVE)

        return when (r) {
            is FeatureComponentDefinitionResolver.DownloadResult.Success,
            is FeatureComponentDefinitionResolver.DownloadResult.UpToDate,
            -> loadCachedDefinition()

            else -> null
        }
    }

    /**
     * This will be called when scroll position will be changed
     */
    override fun onScrollChanged() {
        // Called by the view tree observer only while the container is attached, through
        // AttachScrollListener.
        impressionTracker.checkVisibility()
    }

    /**
     * Pairs each registration on attach with a removal on detach, so a detached container stops
     * receiving scroll callbacks.
     */
    class AttachScrollListener(private val listener: OnScrollChangedListener) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.viewTreeObserver.addOnScrollChangedListener(listener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            v.viewTreeObserver.removeOnScrollChangedListener(listener)
        }
    }

    /**
     * Removes every view except the one tagged DEBUG_BUTTON_ID.
     */
    fun clearViews() {
        container.allViews.forEach {
            if (it.tag != DEBUG_BUTTON_ID) {
                container.removeView(it)
            }
        }
    }

    /**
     * Returns at once when the stage is already reached. Otherwise it suspends until the StateFlow
     * holds a value at or above the condition. For example, waiting for VIEW_READY while at NEW
     * resumes when attachView sets VIEW_READY, and COMPONENT_READY also satisfies it. DESTROYED
     * ranks below every other stage.
     */
    internal suspend fun waitForLifecycleState(condition: LifecycleState) {
        if (lifecycleState.value >= condition) {
            return
        }

        lifecycleState.first { it >= condition }
    }

    /**
     * The declaration order defines the comparisons made in waitForLifecycleState.
     */
    enum class LifecycleState {
        DESTROYED,

        /**
         * Default state. No life has been breathed into this component yet.
         */
        NEW,

        /**
         * Indicates the container has a view to start working with.
         */
        VIEW_READY,

        /**
         * Indicates the view has been added to the container.
         */
        COMPONENT_READY
    }

    /**
     * ON_LOAD preloads the API template and fetches during attachView. MANUAL leaves fetching to
     * calls of fetchApi.
     */
    enum class LoadStrategy {
        ON_LOAD,
        MANUAL
    }
}
