/*
 * Registers FeatureComponentView under the JS name VVFeatureComponent and gives each view a shadow
 * node that can report a size to Yoga before the native view has measured. Sizes are kept in a
 * SizeCache keyed by componentId and instanceKey, stored as a tag on the activity's content view,
 * so shadow nodes created in the same activity share one cache. The view and its shadow node each
 * parse the config prop: the view to build or update its component, the shadow node to look up a
 * cached size.
 */
package com.dalveren.marketplacecomponents.react

import android.annotation.SuppressLint
import android.util.LruCache
import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode
import com.dalveren.ar.R
import com.dalveren.marketplacecomponents.core.FeatureComponentContext
import com.dalveren.marketplacecomponents.logger.Logger2
import org.json.JSONObject

internal class VVFeatureComponentViewManager(
    private val lazyFcContext: Lazy<FeatureComponentContext>,
) : ViewGroupManager<FeatureComponentView>() {

    /**
     * Maps each key to a (width, height) pair; nothing here removes entries.
     */
    class SizeCache {
        data class Key(
            val componentId: String,
            val instanceKey: String
        )

        val entries = mutableMapOf<Key, Pair<Int, Int>>()
    }


    /**
     * Returns null when there is no current activity or no content view; otherwise it reuses the
     * tagged cache or creates and tags a new one, so repeated calls for one activity return the
     * same instance.
     */
    private fun getSizeCacheFromActivity(context: ReactApplicationContext): SizeCache? {
        context.currentActivity?.findViewById<View>(android.R.id.content)?.let {
            var hasSizeCache = it.getTag(R.id.sp_feature_components_size_cache_id)
            if (hasSizeCache !is SizeCache) {
                hasSizeCache = SizeCache().also {
                    view -> it.setTag(R.id.sp_feature_components_size_cache_id, view)
                }
            }
            return hasSizeCache
        }
        return null
    }

    override fun getName() = "VVFeatureComponent"

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> = MeasuredShadowNode::class.java

    @Suppress("MagicNumber")
    class MeasuredShadowNode(val sizeCache: SizeCache?) : LayoutShadowNode(), YogaMeasureFunction {

        private var measuredSize: Pair<Int, Int>? = null
        private var cachedSize: Pair<Int, Int>? = null
        private var key: SizeCache.Key? = null

        /**
         * Records a real size, stores it under the current key once a config has arrived, and asks
         * UIManagerModule to invalidate this node's layout; errors from that call are swallowed.
         */
        fun updateMeasuredSize(width: Int, height: Int) {
            setMeasureFunction(this)
            measuredSize = width to height
            key?.let {
                sizeCache?.run {
                    entries[it] = width to height
                }
            }
            runCatching {
                themedContext
                    .getNativeModule(UIManagerModule::class.java)
                    ?.invalidateNodeLayout(reactTag)
            }
        }

        override fun measure(
            node: YogaNode,
            width: Float,
            widthMode: YogaMeasureMode,
            height: Float,
            heightMode: YogaMeasureMode
        ): Long {
            // Constraints are ignored: a measured size wins over a cached one, and with neither
            // the node is 0x0. Example: once "a"/"k" was measured at 300x200, a new node for
            // "a"/"k" in the same activity reports 300x200 at once.
            return when {
                measuredSize != null -> YogaMeasureOutput.make(
                    measuredSize!!.first, measuredSize!!.second
                )

                cachedSize != null -> YogaMeasureOutput.make(
                    cachedSize!!.first, cachedSize!!.second
                )

                else -> YogaMeasureOutput.make(0, 0)
            }
        }

        @ReactProp(name = "config")
        fun onReceiveConfig(configProp: ReadableMap) {
            // Parse failures are ignored here; the view manager's setConfig logs them.
            runCatching { FeatureComponentView.Config.fromReadableMap(configProp) }
                .onSuccess {
                    key = SizeCache.Key(it.componentId, it.instanceKey)
                    cachedSize = sizeCache?.run { entries[key] }
                    // The measure function is installed only on a cache hit, so a node with
                    // nothing cached keeps default Yoga sizing until updateMeasuredSize runs.
                    if (cachedSize != null) {
                        setMeasureFunction(this)
                    }
                }
        }
    }

    @ReactProp(name = "config")
    fun setConfig(view: FeatureComponentView, configProp: ReadableMap) {
        // On a bad config the view keeps its current component.
        runCatching { FeatureComponentView.Config.fromReadableMap(configProp) }
            .onFailure {
                Logger2.logErrorWithThrowable(
                    "FEATURE_COMPONENTS",
                    "Failed to parse 'config' prop.",
                    t = it
                )
            }
            .onSuccess(view::setConfig)
    }

    override fun createShadowNodeInstance(context: ReactApplicationContext): LayoutShadowNode {
        // Without a current activity the node gets no cache, so its sizes are neither stored nor
        // reused.
        return MeasuredShadowNode(getSizeCacheFromActivity(context))
    }

    /**
     * The context Lazy is resolved when the first view is created and reused for later views.
     */
    override fun createViewInstance(reactContext: ThemedReactContext) =
        FeatureComponentView(reactContext, lazyFcContext.value)

    override fun onDropViewInstance(view: FeatureComponentView) {
        super.onDropViewInstance(view)
        // Cancelling the view's job stops its component coroutine once React has dropped the view.
        view.job.cancel()
    }

    @SuppressLint("StaticFieldLeak")
    companion object {

        private val prefetchCache = LruCache<String, JSONObject>(100)
    }
}
