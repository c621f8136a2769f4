/*
 * Drives a horizontal group-buy slider on the home page. On bind it tints the section header
 * arrow, attaches a scroll listener to the slider's RecyclerView and records impressions for the
 * visible items. itemSet deduplicates impressions by adapter position and is cleared whenever the
 * home tab reports it is not visible, so items are tracked again on return. The scroll listener is
 * removed in unBindView and before each rebind. The bus handler is registered on the first bind
 * and released only in onCellRemoved.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.ar.R
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.image.NativeImage
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.slider.Slider
import org.json.JSONObject

class GroupBuyCell : VirtualViewCell {

    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Adapter positions already reported; they persist across scrolls and binds until a hidden-tab
     * event clears them.
     */
    private val itemSet: MutableSet<Int> = mutableSetOf()
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null

    /**
     * Any value other than the string "true", including a missing one, clears the set.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        if ((event.args["visible"] as? String) != "true") {
            itemSet.clear()
        }
    }

    /**
     * bindView and the exception hook do nothing, and isValid accepts every cell, so all setup
     * happens in postBindView.
     */
    override fun bindView(baseCell: BaseCell<*>, view: View) {}

    override fun isValid(baseCell: BaseCell<*>) = true

    override fun onBindViewException(baseCell: BaseCell<*>, view: View, e: Exception) {}

    override fun postBindView(baseCell: BaseCell<*>, view: View) {
        // Requires the bound view to be an IContainer; the cast throws otherwise.
        val container = view as IContainer
        (container.virtualView.findViewBaseByName("sectionHeaderArrow") as? NativeImage)?.also {
            val nativeView = it.nativeView
            (nativeView as? ImageView)?.also { imageView ->
                val color = baseCell.extras?.optJSONObject("sectionHeader")
                    ?.optJSONObject("style")
                    ?.optJSONObject("subTitle")?.optString("color") ?: "#89000000"
                // The color is read from extras.sectionHeader.style.subTitle.color. The default
                // applies only when an object on that path is missing; a missing color key yields
                // an empty string.
                val colorValue = Style.parseColor(color)
                // mutate() gives this view its own drawable state, so the tint does not change
                // other users of ic_arrow_4.
                ContextCompat.getDrawable(ShopeeApplication.get(), R.drawable.ic_arrow_4)
                    ?.mutate()?.let { icon ->
                        DrawableCompat.wrap(icon).also { wrappedDrawable ->
                            DrawableCompat.setTint(wrappedDrawable, colorValue)
                            imageView.setImageDrawable(wrappedDrawable)
                        }
                    }
            }
        }
        // Removes any listener left from an earlier bind before adding a new one, so listeners do
        // not pile up on the scroller.
        unbindAll(view)

        val slider = container.virtualView.findViewBaseByName("GroupBuySlider") as? Scroller
        slider?.nativeView?.let {
            val scrollerImp = (it as? ScrollerContainer)?.scrollerImp
            scrollerImp?.also { scrollerImpParam ->
                val listener = GroupBuyScrollListener(scrollerImpParam, this)
                scrollerImpParam.addOnScrollListener(listener)
                onScrollListener = listener
                // Reports the items visible right after binding, before any scroll.
                trackImpression(scrollerImpParam)
            }
        }

        // Registers only once until the cell is removed. Later binds reuse the same wrapper.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(baseCell)
        }
    }

    /**
     * Unregisters the same wrapper instance that was registered, then clears it so a later bind
     * registers again.
     */
    override fun onCellRemoved(baseCell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let {
            baseCell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        homeTabVisibilityChangeListener = null
    }

    override fun unBindView(baseCell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    /**
     * With no stored listener it returns without touching the view.
     */
    private fun unbindAll(view: View) {
        if (onScrollListener == null) return
        val container = view as IContainer
        val slider = container.virtualView.findViewBaseByName("GroupBuySlider") as? Scroller
        slider?.nativeView?.also {
            (it as? ScrollerContainer)?.scrollerImp
                ?.removeOnScrollListener(onScrollListener ?: return@also)
        }
        onScrollListener = null
    }

    /**
     * The wrapper is stored even when no BusSupport service is found. In that case it is never
     * registered, and postBindView does not retry until onCellRemoved clears it.
     */
    private fun registerHomeTabVisibilityEvent(baseCell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        val busSupport: BusSupport? =
            baseCell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.run {
            busSupport?.register(this)
        }
    }

    /**
     * Needs a LinearLayoutManager, valid first and last visible positions and an adapter;
     * otherwise nothing is tracked. Errors are logged, not thrown.
     */
    internal fun trackImpression(scrollerImp: ScrollerImp) {
        try {
            val layoutManager = scrollerImp.layoutManager
            val adapter: RecyclerView.Adapter<*>? = scrollerImp.adapter
            if (layoutManager is LinearLayoutManager) {
                var startIndex = layoutManager.findFirstVisibleItemPosition()
                val endIndex = layoutManager.findLastVisibleItemPosition()
                if (startIndex == RecyclerView.NO_POSITION || endIndex == RecyclerView.NO_POSITION) {
                    return
                }
                if (adapter == null) {
                    return
                }
                val exposureItemSet: Set<Int> =
                    VisibilityCalculator.getVisiblePositions(scrollerImp, startIndex, endIndex, true)
                // Track each visible item once
                while (startIndex <= endIndex) {
                    // A position is sent only if it is unreported, inside the adapter range and in
                    // the set from getVisiblePositions. For example, with visible 2..4, itemSet
                    // {2} and exposure {2, 3}, only 3 is tracked.
                    if (!itemSet.contains(startIndex) &&
                        startIndex < adapter.itemCount &&
                        exposureItemSet.contains(startIndex)
                    ) {
                        val data = scrollerImp.getData(startIndex)
                        if (data is JSONObject) {
                            // ubt.impression holds a JSON string. A missing or empty one passes
                            // null to the tracker, and the position is still marked as reported.
                            // Invalid JSON throws, which ends the loop through the catch.
                            val uptParams =
                                data.optJSONObject("ubt")?.optString("impression")
                                    ?.takeIf { it.isNotEmpty() }?.let {
                                    JSONObject(it)
                                }
                            NativeHomeTracker.trackViewedObjects(uptParams)
                            itemSet.add(startIndex)
                        }
                    }
                    startIndex++
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }
}
