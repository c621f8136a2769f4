/*
 * Binds a horizontally scrolling list of live-stream items inside a virtual-view container, loads
 * each visible item's label images from its JSON, and reports impressions. postBindView first
 * clears the previous bind's click processor and scroll listener through unbindAll. It then
 * registers a fresh click processor that turns matching action URIs into navigation, and attaches
 * a scroll listener that refreshes labels on every scroll and tracks impressions when scrolling
 * stops. Impression state lives on the cell instance and is reset only when a home-tab visibility
 * event reports the tab as not visible.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngineHelper
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.app.web.WebRegister
import com.dalveren.filepreview.toJsonObj
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import com.dalveren.leego.vaf.virtualview.view.slider.Slider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ShopeeLiveCell
: VirtualViewCell {
    // Registered under event type 0 with the engine's VafContext event manager and kept so
    // unbindAll can unregister the same instance before a rebind.
    private var onItemClick: IEventProcessor? = null
    // Adapter positions already reported as viewed. A position is reported at most once until a
    // not-visible home-tab event clears the set.
    private val impressedItemsSet: MutableSet<Int> = mutableSetOf()
    // Bus handler for home-tab visibility. Null means registration has not been attempted, which
    // postBindView checks so the handler is not registered twice.
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    // Limits the see-all impression to one report per visibility cycle.
    private var hasImpressedSeeAllLink = false
    // Listener currently attached to the scroller's RecyclerView, kept so unbindAll can remove it.
    private var onScrollListener: RecyclerView.OnScrollListener? = null

    // Accepts every cell.
    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun onBindViewException(
        cell: BaseCell<*>,
        view: View,
        e: Exception,
    ) {
    }

    override fun bindView(
        cell: BaseCell<*>,
        view: View,
    ) {
    }

    override fun unBindView(
        cell: BaseCell<*>,
        view: View,
    ) {
        // Releases the click processor and scroll listener but keeps the visibility handler and
        // impression state, so items already reported stay reported across rebinds.
        unbindAll(view)
    }

    // Clears the field after unregistering so a later bind of this instance registers the handler
    // again.
    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let {
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        homeTabVisibilityChangeListener = null
    }

    override fun postBindView(
        cell: BaseCell<*>,
        view: View,
    ) {
        // Clearing first keeps repeated binds from stacking a second click processor or scroll
        // listener on the same view.
        unbindAll(view)
        handleSeeAllClickEvent()
        // A missing items array becomes empty, so the label refresh finds no JSON for any position
        // and changes nothing.
        val itemArray: JSONArray = cell.extras.optJSONArray(JSON_KEY_ITEM) ?: JSONArray()
        // The slider is found by SLIDER_NAME and its RecyclerView is reached through
        // ScrollerContainer. If the native view or ScrollerImp is null, no scroll listener is
        // attached and no item impressions are tracked for this bind.
        val container = view as IContainer
        (container.getVirtualView().findViewBaseByName(SLIDER_NAME) as Scroller).getNativeView()?.let { scroller ->
            (scroller as? ScrollerContainer)?.getScrollerImp()?.let { impl ->
                val scrollListener =
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int,
                        ) {
                            // Runs on every scroll delta, so each visible item's labels are
                            // requested again, including items whose images are already shown.
                            updateViewItemComponents(impl, itemArray)
                        }

                        override fun onScrollStateChanged(
                            recyclerView: RecyclerView,
                            newState: Int,
                        ) {
                            // Impressions are computed only once scrolling settles, so items
                            // passed during a fling count only if they are visible when it stops.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                trackImpression(impl)
                            }
                        }
                    }
                impl.addOnScrollListener(scrollListener)
                this.onScrollListener = scrollListener

                // Track first screen items after layout measurement is complete
                impl.post {
                    updateViewItemComponents(impl, itemArray)
                    trackImpression(impl)
                }

                // Positions reported here are already in impressedItemsSet when the posted block
                // runs, so that later call skips them.
                trackImpression(impl)
            }
        }
        // The see-all impression is tracked only when the template contains this view, and its
        // payload comes from the cell's own extras.
        container.getVirtualView().findViewBaseByName("shopee_live_see_more_link")?.let {
            val objRef = cell.extras
            trackSeeAllImpression(objRef)
        }
        // The visibility handler is registered only once until the cell is removed, even across
        // repeated binds.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    // Replaces onItemClick with a new processor and registers it for event type 0. The processor
    // returns true for every event, whether or not the action matched.
    private fun handleSeeAllClickEvent() {
        onItemClick =
            IEventProcessor { data ->
                data?.mVB?.action?.let {
                    var actionURI = Uri.parse(it)
                    actionURI =
                        actionURI.takeIf {
                            // The action is used only when the scheme is
                            // NativeHomeEngineHelper.EVENT_NAME, the host is "shopee-rn" and the
                            // first path segment is "livestreaming". Any other action becomes null
                            // and is ignored.
                            actionURI.scheme == NativeHomeEngineHelper.EVENT_NAME && actionURI.host == "shopee-rn" && (actionURI.pathSegments.size > 0) && (
                                actionURI.pathSegments[0] == "livestreaming"
                            )
                        }

                    actionURI?.let { actionUri ->
                        val initialPropsObject = JSONObject()
                        // Each query parameter is copied into the initial props as a string,
                        // except session_ids, which is parsed as a JSON array. For example,
                        // session_ids=[1,2]&tab=x gives {"session_ids":[1,2],"tab":"x"}. A value
                        // that fails to parse is dropped and the remaining keys are still copied.
                        for (key in actionUri.queryParameterNames) {
                            try {
                                if (actionUri.getQueryParameter(key) != null) {
                                    if (key == "session_ids") {
                                        initialPropsObject.put(
                                            key,
                                            JSONArray(actionUri.getQueryParameter(key)),
                                        )
                                    } else {
                                        initialPropsObject.put(key, actionUri.getQueryParameter(key))
                                    }
                                }
                            } catch (ex: Exception) {
                                // pass
                            }
                        }
                        try {
                            val initialPropsStr = initialPropsObject.toString()

                            // Navigates to a fixed route, passing the props converted into a GSON
                            // object. A JSONException is logged and not rethrown.
                            HomeCompsHelper.navigateToUrl(
                                "rn/@shopee-rn/livestreaming/HOME",
                                WebRegister.GSON.toJsonObj(initialPropsStr),
                            )
                        } catch (ex: JSONException) {
                            Logger2.d(ex)
                        }
                    }
                }
                true
            }
        (
            DSLDataLoader.tangramHolder.engine?.getService(
                VafContext::class.java,
            )
        )?.eventManager?.register(0, onItemClick)
    }

    // Applies the three label images in a fixed order. Each handler catches its own exceptions, so
    // a failure in one label does not stop the others.
    private fun parseShopeeLiveItemCellData(
        iLiveJsonObject: JSONObject,
        viewBase: ViewBase,
    ) {
        shopeeLiveTopLabel1ImageHandle(viewBase, iLiveJsonObject)
        shopeeLiveTopLabel2ImageHandle(viewBase, iLiveJsonObject)
        shopeeLiveLabel3ImageHandle(viewBase, iLiveJsonObject)
    }

    private fun shopeeLiveTopLabel1ImageHandle(
        viewBase: ViewBase,
        iLiveJsonObject: JSONObject,
    ) {
        try {
            // org.json's optString returns an empty string rather than null for a missing key, so
            // this value is null only when the label object itself is absent.
            val topLabel1URL =
                iLiveJsonObject
                    .optJSONObject(JSON_KEY_TOP_LABEL_1)
                    ?.optString(JSON_KEY_BG)
            topLabel1URL?.let {
                viewBase.findViewBaseByName(TOP_LABEL_1_NAME)?.apply {
                    // The tag records the requested URL so the asynchronous callback can tell
                    // whether the view now shows a different item.
                    setTag(topLabel1URL)
                    loadImageIntoViewBase(topLabel1URL, this)
                }
            }
        } catch (ex: Exception) {
            // pass
        }
    }

    // Follows the same steps as the first label, using the topLabel2 key and view name.
    private fun shopeeLiveTopLabel2ImageHandle(
        viewBase: ViewBase,
        iLiveJsonObject: JSONObject,
    ) {
        try {
            val topLabel2URL =
                iLiveJsonObject
                    .optJSONObject(JSON_KEY_TOP_LABEL_2)
                    ?.optString(JSON_KEY_BG)
            topLabel2URL?.let {
                viewBase.findViewBaseByName(TOP_LABEL_2_NAME)?.apply {
                    setTag(topLabel2URL)
                    loadImageIntoViewBase(topLabel2URL, this)
                }
            }
        } catch (ex: Exception) {
            // pass
        }
    }

    // Follows the same steps as the first label, using the label3 key and view name.
    private fun shopeeLiveLabel3ImageHandle(
        viewBase: ViewBase,
        iLiveJsonObject: JSONObject,
    ) {
        try {
            val label3URL =
                iLiveJsonObject
                    .optJSONObject(JSON_KEY_LABEL_3)
                    ?.optString(JSON_KEY_BG)
            label3URL?.let {
                viewBase.findViewBaseByName(LABEL_3_NAME)?.apply {
                    setTag(label3URL)
                    loadImageIntoViewBase(label3URL, this)
                }
            }
        } catch (ex: Exception) {
            // pass
        }
    }

    // Fetches the image through the engine's image loader. Only the bitmap callback changes the
    // view, so a drawable result or a failed load leaves the previous image in place.
    private fun loadImageIntoViewBase(
        imageUrl: String,
        imageViewBase: ViewBase,
    ) {
        try {
            (
                DSLDataLoader.tangramHolder.engine?.getService(
                    VafContext::class.java,
                )
            )?.imageLoader?.getBitmap(
                imageUrl,
                null,
                null,
                0,
                0,
                object : ImageLoader.Listener {
                    // The bitmap is applied only if the view's tag still equals this URL and the
                    // view is an ImageBase.
                    override fun onImageLoadSuccess(bitmap: Bitmap?) {
                        // Skip results for a URL the view no longer shows
                        if (imageViewBase.tag == imageUrl) {
                            (imageViewBase as? ImageBase)?.setBitmap(bitmap)
                        }
                    }

                    override fun onImageLoadSuccess(drawable: Drawable?) {
                    }

                    override fun onImageLoadFailed() {
                    }
                },
            )
        } catch (ex: Exception) {
            // pass
        }
    }

    // Wraps this cell's onHomeTabVisibilityChanged as the handler for the event of the same name.
    // The field is set even when the cell has no bus service, so postBindView does not attempt
    // registration again until onCellRemoved clears it.
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener =
            BusSupport.wrapEventHandler(
                "onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged",
            )
        val busManager = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            busManager?.register(it)
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Any event whose visible argument is not exactly the string "true", including a missing
        // one, resets impression state. Items and the see-all link are then reported again once
        // the tab is shown and tracking runs.
        if (event.args.getOrDefault("visible", null) != "true") {
            impressedItemsSet.clear()
            hasImpressedSeeAllLink = false
        }
    }

    // Walks the layout manager's visible range and pairs each holder with the item JSON at the
    // same index. For example, first 2 and last 4 refresh positions 2, 3 and 4. Positions lacking
    // a holder or JSON are skipped.
    internal fun updateViewItemComponents(
        recyclerView: RecyclerView,
        itemArray: JSONArray,
    ) {
        (recyclerView.layoutManager as LinearLayoutManager?)?.let { lm ->
            val firstVisible = lm.findFirstVisibleItemPosition()
            val lastVisible = lm.findLastVisibleItemPosition()

            // Before the first layout, or while the list is empty, there is no visible range and
            // nothing is refreshed.
            if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) return

            for (position in firstVisible..lastVisible) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(position) as ScrollerRecyclerViewAdapter.MyViewHolder?
                try {
                    val itemJSON = itemArray.optJSONObject(position)
                    viewHolder?.mViewBase?.let { viewBase ->
                        itemJSON?.let { parseShopeeLiveItemCellData(it, viewBase) }
                    }
                } catch (ex: Exception) {
                    // pass
                }
            }
        }
    }

    internal fun trackImpression(scrollerImp: ScrollerImp) {
        (scrollerImp.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val adapter = scrollerImp.adapter
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION || adapter == null) return

            // Narrows the visible range to the positions the calculator counts as visible. Only
            // those positions are reported, and the others stay eligible for a later call.
            val visibleItems = VisibilityCalculator.getVisiblePositions(scrollerImp, firstVisible, lastVisible, true)
            for (position in firstVisible..lastVisible) {
                // The itemCount check skips positions outside the adapter's current data.
                if (!impressedItemsSet.contains(position) && position < adapter.itemCount) {
                    if (visibleItems.contains(position)) {
                        (scrollerImp.getData(position) as? JSONObject)?.let { obj ->
                            val impression =
                                obj
                                    .optJSONObject("ubt")
                                    ?.optString("impression")
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let { JSONObject(it) }
                            // A position is marked as reported once its data is a JSONObject,
                            // whether or not it carries a ubt impression payload.
                            NativeHomeTracker.trackViewedObjects(impression)
                            impressedItemsSet.add(position)
                        }
                    }
                }
            }
        }
    }

    // Sets the flag before reading the payload, so a see-all link without an impression payload
    // still counts as reported for this cycle.
    private fun trackSeeAllImpression(objRef: JSONObject) {
        if (!hasImpressedSeeAllLink) {
            hasImpressedSeeAllLink = true

            objRef?.let { obj ->
                val impression =
                    obj
                        .optJSONObject("ubt")
                        ?.optString("impression")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { JSONObject(it) }
                NativeHomeTracker.trackViewedObjects(impression)
            }
        }
    }

    // Undoes the hooks from the previous bind. Both fields are set to null, so a second call does
    // nothing.
    private fun unbindAll(view: View) {
        // unregister click processor
        if (onItemClick != null) {
            (
                DSLDataLoader.tangramHolder.engine?.getService(
                    VafContext::class.java,
                )
            )?.eventManager?.unregister(
                0,
                onItemClick,
            )
            onItemClick = null
        }

        // remove scroll listener
        (view as IContainer).getVirtualView().findViewBaseByName(SLIDER_NAME)?.let { slide ->
            (slide as? Scroller)?.getNativeView()?.let { scroller ->
                (scroller as? ScrollerContainer)?.getScrollerImp()?.let {
                    onScrollListener?.let { onScrollListener ->
                        it.removeOnScrollListener(onScrollListener)
                    }
                    onScrollListener = null
                }
            }
        }
    }

    // TAG and TYPE identify this cell, and the remaining constants name the JSON keys and template
    // views used above.
    companion object {
        const val TAG = "ShopeeLiveCell"
        const val TYPE = "ShopeeLive"

        // JSON keys for live items
        internal const val JSON_KEY_ITEM = "items"
        internal const val JSON_KEY_BG = "bg"
        internal const val JSON_KEY_STYLE = "style"
        internal const val JSON_KEY_OVERLAY = "overlay"
        /**
         * These label keys are read from each item's JSON, and each label object holds its image
         * URL under JSON_KEY_BG.
         */
        internal const val JSON_KEY_TOP_LABEL_1 = "topLabel1"
        internal const val JSON_KEY_TOP_LABEL_2 = "topLabel2"
        internal const val JSON_KEY_LABEL_3 = "label3"

        // VirtualView Component Names
        internal const val SLIDER_NAME = "shopee_live_slider"
        internal const val BOTTOM_SECTION_NAME = "shopee_live_item_bottom"
        /**
         * Looked up by name inside each item's own view, not in the outer container.
         */
        internal const val TOP_LABEL_1_NAME = "shopee_live_item_label1"
        internal const val TOP_LABEL_2_NAME = "shopee_live_item_label2"
        internal const val LABEL_3_NAME = "shopee_live_item_label3"
    }
}
