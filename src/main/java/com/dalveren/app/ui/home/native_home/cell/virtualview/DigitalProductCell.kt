/*
 * Tracks a home-page view event for the digital product section and impressions of the items in
 * its virtual-view slider. Each postBindView submits a thread-pool task that reports a fixed
 * pageType, pageSection and targetType object plus the current DSLDataLoader layout id, type and
 * track id. It then attaches a scroll listener to the slider's ScrollerImp and checks impressions
 * at once. trackImpression reports the ubt impression of each position VisibilityCalculator marks
 * visible and that is not yet in dataItems. A bus handler for home tab visibility pauses tracking
 * while the tab is hidden and clears dataItems so items report again when it is shown;
 * onCellRemoved unregisters that handler.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.slider.Slider
import com.dalveren.threadpool.TaskBody
import com.dalveren.threadpool.ThreadPoolHelper
import com.dalveren.threadpool.PoolType as ThreadPoolType
import org.json.JSONObject

class DigitalProductCell : VirtualViewCell {
    /**
     * The listener currently on the slider; unbindAll removes this instance and clears the field.
     */
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Positions already handled since the tab was last hidden; each one is handled at most once in
     * that span.
     */
    private val dataItems = mutableSetOf<Int>()
    /**
     * False while the home tab is hidden, which stops trackImpression.
     */
    private var cellVisible = true
    /**
     * Non-null once a bus wrapper was created; postBindView then skips registering.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // Routes the visibility event to this object's onHomeTabVisibilityChanged by name.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged",
        );

        // With no service manager or bus service the wrapper is kept unregistered, and later binds
        // do not retry.
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            busSupport?.register(it)
        }
    }

    fun onHomeTabVisibilityChanged(event: com.dalveren.leego.eventbus.Event) {
        // Any value other than the string "true", including a missing arg, is treated as hidden.
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible != "true") {
            // Clearing the handled positions lets items report again after the tab comes back;
            // nothing is checked again until the next bind or scroll.
            dataItems.clear()
            cellVisible = false
        } else {
            cellVisible = true
        }
    }

    /**
     * A position is considered only if it lies within first..last, is below the adapter's item
     * count, is in VisibilityCalculator's visible set and is not in dataItems. Example: first 0,
     * last 3, visible set {0, 1, 2}, dataItems {0}: only positions 1 and 2 are checked.
     */
    fun trackImpression(impl: ScrollerImp) {
        if (!cellVisible) {
            return
        }
        val layoutManager = impl.layoutManager
        val adapter = impl.adapter
        // Only a LinearLayoutManager yields positions; with any other layout manager nothing is
        // reported.
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // NO_POSITION means no child is laid out, so nothing is tracked.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION || adapter == null) {
                return
            }
            val visibleSet = VisibilityCalculator.getVisiblePositions(
                impl,
                firstVisibleItemPosition,
                lastVisibleItemPosition,
                true
            )
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                if (!dataItems.contains(i) && i < adapter.itemCount && visibleSet.contains(i)) {
                    (impl.getData(i) as? JSONObject)?.let { data ->
                        data.optJSONObject("ubt")?.optString("impression")?.takeIf { it.isNotEmpty() }?.let { impression ->
                            NativeHomeTracker.trackViewedObjects(JSONObject(impression))
                        }
                        // The position is marked whenever its data is a JSONObject, even with a
                        // missing or empty impression, so such items are not checked again until
                        // the set is cleared.
                        dataItems.add(i)
                    }
                }
            }
        }
    }

    /**
     * Removes the scroll listener that postBindView attached.
     */
    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun onBindViewException(
        baseCell: BaseCell<*>,
        view: View,
        exception: Exception
    ) {
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        val type = ThreadPoolType.Cache
        // A var because it may be swapped for singleHelper by the check below.
        var helper = ThreadPoolHelper<Any>().apply { poolType = ThreadPoolType.Cache }
        val singleHelper = ThreadPoolHelper<Any>().apply { poolType = ThreadPoolType.Single }
        // The first pool type is served by the single-thread helper
        if (type.ordinal == 0) {
            helper = singleHelper
        }
        // The layout fields are read from DSLDataLoader when the task runs, not when it is
        // submitted.
        helper.task = TaskBody<Any> {
            val trackData = JSONObject().apply {
                put("pageType", "home")
                put("pageSection", "digital_product")
                put("targetType", "see_more_link")
                put("data", JSONObject().apply {
                    put("layout_id", DSLDataLoader.layoutId)
                    put("layout_type", DSLDataLoader.layoutType)
                    put("layout_track_id", DSLDataLoader.trackId)
                })
            }.toString()
            // The object is serialized and parsed back, so the tracker receives a separate
            // JSONObject from the one built above.
            NativeHomeTracker.trackViewedObjects(JSONObject(trackData))
        }
        // Submitted on every postBindView, so each bind reports this view event again.
        helper.submit()
        (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME)?.let { slider ->
            (slider as? Scroller)?.let {
                ((it.nativeView) as? ScrollerContainer)
                    ?.let { scrollerContainer ->
                        scrollerContainer.scrollerImp?.let { scrollerImp ->
                            val newOnScrollListener = object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    super.onScrolled(recyclerView, dx, dy)
                                    // Each scroll runs the check again; positions already in
                                    // dataItems are skipped.
                                    trackImpression(scrollerImp)
                                }
                            }
                            scrollerImp.addOnScrollListener(newOnScrollListener)
                            onScrollListener = newOnScrollListener
                            // Covers items that are visible before any scroll happens.
                            trackImpression(scrollerImp)
                        }
                    }
            }
        }

        // Registers on the bus once until the cell is removed. Later binds keep the first wrapper.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    /**
     * Unregisters and clears the wrapper so a later bind registers again.
     */
    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let {
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        homeTabVisibilityChangeListener = null
    }

    /**
     * Finds the slider by SLIDER_NAME and removes the stored listener; the field is cleared even
     * if the slider is not found.
     */
    private fun unbindAll(view: View) {
        if (onScrollListener != null) {
            (view as IContainer).virtualView.findViewBaseByName(SLIDER_NAME)?.let { slider ->
                ((slider as? Scroller)?.nativeView as? ScrollerContainer)?.scrollerImp
                    ?.let { scrollerImp ->
                        onScrollListener?.let { it1 -> scrollerImp.removeOnScrollListener(it1) }
                    }
            }
            onScrollListener = null
        }
    }

    companion object {
        private const val PAGE_NAME = "page"
        /**
         * Element name looked up in the virtual view to reach the slider; postBindView and
         * unbindAll must both use it to find the same ScrollerImp.
         */
        private const val SLIDER_NAME = "slider"
        const val MIN_SCROLL_ICON_ITEMS_COUNT: Int = 4
        const val MIN_QUICK_BUY_ITEMS_COUNT: Int = 2
        const val MAX_ITEMS_COUNT: Int = 10

        val seeMoreAction: String
            get() = ""
    }
}
