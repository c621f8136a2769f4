/*
 * Holds the shared services for one set of feature components and builds the VirtualView runtime
 * they render with. Construction wires this instance into the resolver, the binding holder and the
 * task requester, registers activity lifecycle callbacks when given an Application, and turns
 * logging on. The VafContext is created on first use with image loading, impression tracking, the
 * event processor and the custom view builders. VafComponentHost then loads template bytes into
 * it, creates containers and binds data. Clicks go through FeatureEventProcessor to the task
 * requester, and impressions and click data reach the optional ComponentEventListener.
 */
package com.dalveren.marketplacecomponents.core

import android.app.Application
import android.content.Context
import android.view.View
import com.dalveren.core.context.ComponentContext
import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.marketplacecomponents.core.ComponentDefinition.ViewComponentDefinition
import com.dalveren.marketplacecomponents.core.store.FeatureComponentDefinitionStore
import com.dalveren.marketplacecomponents.databinding.DataBindingHolder
import com.dalveren.marketplacecomponents.databinding.DatabindingEngine
import com.dalveren.marketplacecomponents.datafetching.ApiClient
import com.dalveren.marketplacecomponents.debugzone.DebugZoneRegistry
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.logger.RingBuffer
import com.dalveren.marketplacecomponents.tasks.FCTaskManager
import com.dalveren.marketplacecomponents.view.button.ButtonView
import com.dalveren.marketplacecomponents.view.discounttag.DiscountTagView
import com.dalveren.marketplacecomponents.view.flaglabel.FlagLabelView
import com.dalveren.marketplacecomponents.view.line.LineView
import com.dalveren.marketplacecomponents.view.pricetext.PriceTextVafView
import com.dalveren.marketplacecomponents.view.progressbar.GradientProgressView
import com.dalveren.marketplacecomponents.view.promotionlabel.PromotionLabelView
import com.dalveren.marketplacecomponents.view.sawtooth.SawtoothNativeView
import com.dalveren.marketplacecomponents.view.soldout.SoldOutView
import com.dalveren.marketplacecomponents.view.spscroller.SpScrollerView
import com.dalveren.marketplacecomponents.view.sptext.SpTextView
import com.dalveren.marketplacecomponents.view.spvhcontainer.SpvhContainerView
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import java.lang.ref.WeakReference

class FeatureComponentContext(
    val context: Context,
    val coreContext: ComponentContext,
    val pageContext: FeatureComponentDefinitionResolver,
    val store: FeatureComponentDefinitionStore,
    val networkSupplier: () -> BusinessHttpClient,
    val imageLoaderAdapter: ImageLoader.IImageLoaderAdapter,
    val dataBindingFactory: DataBindingHolder,
    val navigator: ActivityNavigatorHandler,
    val actionHandler: TaskRequester,
    val callbacks: ComponentEventListener?,
    val bizName: String,
    val bizCodeSupplier: () -> String,
    internal val debugMode: Boolean,
) {

    /**
     * In VafComponentHost, load is the only step that hands template bytes to the VafContext,
     * while createView only looks up a container by the main template name.
     */
    interface ComponentHost {

        fun load(componentDefinition: ViewComponentDefinition)

        fun createView(componentDefinition: ViewComponentDefinition): View

        fun bindData(view: View, data: Any?)

        fun unload(componentId: String)
    }

    /**
     * Gets impression data through ImpressionListenerAdapter and click tracking data from
     * FeatureEventProcessor.
     */
    interface ComponentEventListener {
        fun onImpression(data: JSONObject)
        fun onAction(data: JSONObject)
    }

    private class VafComponentHost(
        private val vafContext: VafContext
    ) : ComponentHost {

        /**
         * Holds the ids of components whose templates were already pushed, so a repeated load for
         * the same id skips the byte loading.
         */
        private val loadedTemplates = HashSet<String>()

        override fun load(componentDefinition: ViewComponentDefinition) {
            if (loadedTemplates.contains(componentDefinition.componentId)) {
                return
            }
            // Reading viewDefinition forces its Lazy, and every template in it is loaded, not only
            // the main one.
            val viewDef = componentDefinition.viewDefinition
            for (bytes in viewDef.viewTemplates.values) {
                vafContext.viewManager.loadBinBufferSync(bytes, true)
            }
            // The id is recorded only after all templates have loaded, so an exception midway
            // leaves it unrecorded and a later load retries all the bytes.
            loadedTemplates.add(componentDefinition.componentId)
        }

        override fun createView(componentDefinition: ViewComponentDefinition): View {
            return vafContext.containerService.getContainer(componentDefinition.viewDefinition.mainTemplateName)
        }

        /**
         * Views that are not an IContainer, or that have no virtual view, get no data and raise no
         * error.
         */
        override fun bindData(view: View, data: Any?) {
            (view as? IContainer)?.virtualView?.setVData(data)
        }

        override fun unload(componentId: String) {
            // Only the id is forgotten and nothing is removed from the VafContext, so a later load
            // pushes the bytes again.
            loadedTemplates.remove(componentId)
        }
    }

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling its siblings, and scope
     * runs on the main thread, at once when already there.
     */
    val job = SupervisorJob()

    val scope = CoroutineScope(job + Dispatchers.Main.immediate)

    /**
     * Weak references let components be collected without being removed here, so components reads
     * only the live ones and leaves cleared entries in this list.
     */
    val componentRefs: MutableList<WeakReference<FeatureComponent>> = mutableListOf()

    val components: List<FeatureComponent>
        get() {
            return componentRefs.mapNotNull { it.get() }
        }

    /**
     * Built on first access, and the services, the event processor and all builders are registered
     * before the lazy publishes the VafContext.
     */
    val vafContext: VafContext by lazy {
        val vaf = VafContext(context)
        vaf.setImageLoaderAdapter(imageLoaderAdapter)
        val impressionTracker = ImpressionTracker()
        impressionTracker.listener = ImpressionListenerAdapter(this)
        vaf.registerService(ImpressionTracker::class.java, impressionTracker)
        // The listener is registered as a service only when callbacks is non-null.
        callbacks?.let { vaf.registerService(ComponentEventListener::class.java, it) }
        // The processor receives this context, which is how click handling reaches actionHandler
        // and callbacks.
        vaf.eventManager.register(0, FeatureEventProcessor(this))
        val viewManager = vaf.viewManager
        viewManager.init(context)
        // Builders for the custom views
        viewManager.viewFactory.registerBuilder(20001, PriceTextVafView.PriceTextViewBuilder())
        viewManager.viewFactory.registerBuilder(20002, DiscountTagView.DiscountTagViewBuilder())
        viewManager.viewFactory.registerBuilder(20003, SoldOutView.Builder())
        viewManager.viewFactory.registerBuilder(20004, PromotionLabelView.PromotionLabelViewBuilder())
        viewManager.viewFactory.registerBuilder(20005, SpvhContainerView.SpvhContainerBuilder())
        viewManager.viewFactory.registerBuilder(20006, SpScrollerView.Builder())
        viewManager.viewFactory.registerBuilder(20007, GradientProgressView.GradientProgressViewBuilder())
        viewManager.viewFactory.registerBuilder(20008, SawtoothNativeView.Factory())
        viewManager.viewFactory.registerBuilder(20009, LineView.Builder())
        viewManager.viewFactory.registerBuilder(20010, ButtonView.ButtonViewBuilder())
        viewManager.viewFactory.registerBuilder(20011, FlagLabelView.FlagLabelViewBuilder())
        viewManager.viewFactory.registerBuilder(20012, SpTextView.Factory())
        vaf
    }

    val componentHost: ComponentHost by lazy {
        VafComponentHost(vafContext)
    }

    val taskManager: FCTaskManager by lazy {
        FCTaskManager(this, navigator)
    }

    val lifecycleCallbacks: ComponentLifecycleCallbacks by lazy {
        ComponentLifecycleCallbacks(this)
    }

    /**
     * Exposed as the Lazy itself, so callers can check isInitialized before forcing an ApiClient
     * into existence.
     */
    val dataFetcher: Lazy<ApiClient> = lazy {
        ApiClient(coreContext, networkSupplier)
    }

    val bindingCache: DatabindingEngine by lazy {
        DatabindingEngine()
    }

    init {
        // These assignments give the resolver, the binding holder and the task requester a back
        // reference to this context during construction, before any lazy field has been read.
        pageContext.fcContext = this
        dataBindingFactory.component = this
        actionHandler.fcContext = this
        (context as? Application)?.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        if (debugMode) {
            // The registry holds only a weak reference, so debug mode does not keep this context
            // alive.
            DebugZoneRegistry.componentRef = WeakReference(this)
        }
        // In debug mode, keep logs in a 1000-entry buffer seeded with the logs collected so far
        if (!Logger2.enabled && debugMode) {
            // Because enabled is set to true below, the buffer is installed only by the first
            // debug-mode context created while logging is still off.
            val logBuffer = RingBuffer<Logger2.LogEntry>(1000)
            Logger2.sink = logBuffer
            val circularArray = Logger2.buffer
            // The snapshot is walked in reverse, so entries go into the ring in the opposite order
            // to how snapshot returns them.
            for (entry in circularArray.snapshot().asReversed()) {
                logBuffer.add(entry)
            }
        }
        // Logging is enabled for every context, whether in debug mode or not.
        Logger2.enabled = true
    }
}
