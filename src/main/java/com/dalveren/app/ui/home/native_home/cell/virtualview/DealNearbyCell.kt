/*
 * Reports impression tracking for the items of the virtual-view slider named DealNearbySlider,
 * once per adapter position while the home tab stays visible. postBindView finds the slider's
 * ScrollerImp, attaches a scroll listener and runs one check at once. Each scroll then calls
 * trackImpressionOutlet, which sends the ubt impression JSON of each newly visible position to
 * NativeHomeTracker and records the position in itemSetOutlet. A bus handler for home tab
 * visibility pauses tracking while the tab is hidden, clears the recorded positions and resets
 * firstTime, so items are reported again when the tab returns. unBindView and the start of
 * postBindView remove the old listener, and onCellRemoved unregisters the bus handler.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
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
import org.json.JSONObject

class DealNearbyCell : VirtualViewCell {

    private var cell: BaseCell<*>? = null
    /**
     * The listener currently attached to the slider, kept so unbindAll can remove exactly that
     * instance; null when none is attached.
     */
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Non-null once a bus wrapper has been created, which tells postBindView that registration was
     * already attempted.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Adapter positions already reported since the tab was last hidden; a position in here is
     * skipped, so each item is reported at most once per visible period.
     */
    private val itemSetOutlet = mutableSetOf<Int>()
    /**
     * False while the home tab is hidden; trackImpressionOutlet returns at once in that state.
     */
    private var visible = true
    /**
     * True until the first scroll event after construction or after the tab was hidden; that one
     * event reports every position in the first..last range, not only those VisibilityCalculator
     * counts as visible.
     */
    var firstTime = true

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The wrapper routes the onHomeTabVisibilityChanged event to this object's method of the
        // same name, looked up by its name string.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged",
        );

        // If the cell has no service manager or no bus service, the wrapper is kept but never
        // registered, and the null check in postBindView stops later binds from trying again.
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let {
            busSupport?.register(it)
        }
    }

    fun onHomeTabVisibilityChanged(event: com.dalveren.leego.eventbus.Event) {
        // Only the string "true" counts as visible; a missing arg gives null and is handled as
        // hidden.
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible != "true") {
            // Forgetting the reported positions and resetting firstTime makes items report again
            // once the tab is shown, starting with a full-range pass on the next scroll.
            itemSetOutlet.clear()
            this.visible = false
            firstTime = true
        } else {
            this.visible = true
        }
    }

    /**
     * sendTracking widens the check from the positions VisibilityCalculator returns to the whole
     * first..last range. Example: first 2, last 5, visible set {3, 4}, already reported {3}:
     * without the flag only 4 is sent; with it 2, 4 and 5 are sent, each only if below the
     * adapter's item count. Any exception raised during the lookup is logged and swallowed.
     */
    fun trackImpressionOutlet(impl: ScrollerImp, sendTracking: Boolean = false) {
        try {
            if (!visible) {
                return
            }

            val layoutManager = impl.layoutManager
            val adapter = impl.adapter
            // Positions come only from a LinearLayoutManager; with any other layout manager
            // nothing is reported.
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // NO_POSITION means no child is laid out, so there is nothing to report.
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
                    // The itemCount check drops positions that the layout still shows but the
                    // adapter no longer holds.
                    if (!itemSetOutlet.contains(i) && i < adapter.itemCount && (sendTracking || visibleSet.contains(
                            i
                        ))
                    ) {
                        (impl.getData(i) as? JSONObject)?.let { data ->
                            val impression = data.optJSONObject("ubt")?.optString("impression") ?: "null"
                            // The impression text falls back to "null" only for the error message
                            // below; a missing or empty impression passes null to
                            // trackViewedObjects.
                            try {
                                NativeHomeTracker.trackViewedObjects(
                                    data.optJSONObject("ubt")?.optString("impression")
                                        ?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
                                )
                                // The position is recorded only after the tracker call returns, so
                                // a failed send is tried again on a later scroll.
                                itemSetOutlet.add(i)
                            } catch (e: Exception) {
                                // A failure goes to the debug log, to the application's error
                                // logger together with the impression text, and to the non-fatal
                                // exception report.
                                Logger2.d(e)
                                ShopeeApplication.get()
                                    .appSession
                                    .errorLogger()
                                    .e(e, "Exception sending impression outlet , data = $impression")
                                ApmManager.getNonFatalManager().reportException(e)

                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }

    }

    /**
     * Looks the slider up again by name and removes the stored listener from its ScrollerImp; the
     * field is cleared even when the slider is not found.
     */
    private fun unbindAll(view: View) {
        if (onScrollListener != null) {
            (view as IContainer).virtualView.findViewBaseByName("DealNearbySlider")?.let { slider ->
                ((slider as? Scroller)?.nativeView as? ScrollerContainer)?.scrollerImp
                    ?.let { scrollerImp ->
                        onScrollListener?.let { it1 -> scrollerImp.removeOnScrollListener(it1) }
                    }
            }
            onScrollListener = null
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    /**
     * Order matters: the old listener is removed before a new one is added, so rebinding the same
     * view never stacks listeners.
     */
    override fun postBindView(cell: BaseCell<*>, view: View) {
        this.cell = cell
        unbindAll(view)

        (view as IContainer).virtualView.findViewBaseByName("DealNearbySlider")?.let { slider ->
            (slider as? Scroller)?.let {
                ((it.nativeView) as? ScrollerContainer)
                    ?.let { scrollerContainer ->
                        scrollerContainer.scrollerImp?.let { scrollerImp ->
                            scrollerImp.recycledViewPool.setMaxRecycledViews(0,0)
                            // The setMaxRecycledViews(0, 0) call just above keeps no spare views
                            // of view type 0 in the slider's recycled pool.
                            val newOnScrollListener = object : RecyclerView.OnScrollListener() {
                                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                    super.onScrolled(recyclerView, dx, dy)
                                    // firstTime is read before it is cleared, so only the first
                                    // scroll after construction or after the tab was hidden passes
                                    // true.
                                    trackImpressionOutlet(scrollerImp, firstTime)
                                    firstTime = false
                                }
                            }
                            scrollerImp.addOnScrollListener(newOnScrollListener)
                            onScrollListener = newOnScrollListener
                            // With the default sendTracking of false, this bind-time pass reports
                            // only positions in VisibilityCalculator's set and leaves firstTime
                            // untouched.
                            trackImpressionOutlet(scrollerImp)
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

    override fun onBindViewException(
        baseCell: BaseCell<*>,
        view: View,
        exception: Exception
    ) {
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    /**
     * Unregisters and clears the wrapper so a later postBindView registers a fresh one.
     */
    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let {
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        homeTabVisibilityChangeListener = null
    }
}
