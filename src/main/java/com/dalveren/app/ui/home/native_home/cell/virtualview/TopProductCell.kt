/*
 * Binds a horizontally scrolling product slider for the home page's top-product section and
 * reports impressions for it. bindView takes the "data" array from the cell extras and keeps it in
 * curSliderData. It rewrites each product's imageUrl, then sends one section-level viewed event.
 * postBindView finds the native scroller behind the "slider" view, attaches a scroll listener that
 * reports per-item impressions, and registers for home-tab visibility events once. When the tab
 * becomes visible again, the same array gets the next image and is pushed into the scroller; when
 * the tab is hidden, the reported positions are forgotten so they are reported again.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.slider.Slider
import org.json.JSONArray
import org.json.JSONObject

class TopProductCell : VirtualViewCell {


    /**
     * Native list behind the slider; set in postBindView and cleared in unbindAll, and visibility
     * events can push data into it only while it is set.
     */
    private var scrollerImp: ScrollerImp? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Adapter positions whose impression was already handled; cleared when the home tab is hidden,
     * so each item is reported once per visible period.
     */
    private val dataItems: MutableSet<Int> = LinkedHashSet<Int>()
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Counts resetViewData calls and picks which entry of each product's images array is shown,
     * e.g. value 5 with 3 images selects images[2].
     */
    private var shuffleIndex = 0
    /**
     * Last array taken from the extras; resetViewData changes its objects in place.
     */
    private var curSliderData: JSONArray? = null

    companion object {
        const val SLIDER_NAME = "slider"
        const val MAX_ITEMS_COUNT = 8
        const val MIN_ITEMS_COUNT = 2
    }


    override fun bindView(cell: BaseCell<*>, view: View) {

        val localTabData = cell.extras
        if (localTabData != null) {
            val firstTabData = localTabData.optJSONArray("data")
            if (firstTabData != null) {
                curSliderData = firstTabData
                // update is false here, so only imageUrl and defaultImageVisible are written; no
                // invalidate flag is set and setData is not called.
                resetViewData(firstTabData, false)
            }
        }

        val bizData = JSONObject()
        bizData.put("pageType", "home")
        bizData.put("pageSection", "top_product")
        bizData.put("targetType", "")
        val data = JSONObject()
        data.put("layout_id", DSLDataLoader.layoutId)
        data.put("layout_type", DSLDataLoader.layoutType)
        data.put("layout_track_id", DSLDataLoader.trackId)
        bizData.put("data", data)
        // The payload is copied through its string form before it is handed to the tracker.
        NativeHomeTracker.trackViewedObjects(JSONObject(bizData.toString()))
    }

    /**
     * Only a JSONArray is handled; any other value is ignored and shuffleIndex does not advance.
     */
    private fun resetViewData(d: Any, update: Boolean) {
        if (d is JSONArray) {
            val dataArray = d as JSONArray

            for (i in 0 until dataArray.length()) {
                val product = dataArray.getJSONObject(i)
                // See-more entries keep their own fields; every other product gets imageUrl and,
                // when updating, the _flag_invalidate_ marker.
                if (!product.optBoolean("isSeemore")) {
                    product.put("imageUrl", getShuffleImageUrl(product))
                    if (update) {
                        product.put("_flag_invalidate_", true)
                    }
                }
            }

            // shuffle image order next time
            shuffleIndex++

            if (update) {
                // Skipped when postBindView has not found a scroller.
                scrollerImp?.setData(d)
            }
        }
    }

    /**
     * Picks images[shuffleIndex % size] and sets defaultImageVisible to whether that value is
     * empty. A missing or empty array gives an empty string, which is returned without the host
     * prefix.
     */
    private fun getShuffleImageUrl(data: JSONObject): String {
        val imagesData = data.optJSONArray("images")
        val realUrl =
            if (imagesData != null && imagesData.length() > 0) imagesData[shuffleIndex % imagesData.length()].toString() else ""
        data.put("defaultImageVisible", TextUtils.isEmpty(realUrl))
        return if (TextUtils.isEmpty(realUrl)) realUrl else "http://img.example/file/$realUrl"
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than the string "true", including a missing arg, counts as hidden.
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible != "true") {
            dataItems.clear()
        } else {
            curSliderData?.let { data ->
                resetViewData(data, true)
            }
        }
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        // Drops the listener from a previous bind so one scroller never holds two.
        unbindAll(view)

        // set onScrollListener
        val iContainer = view as IContainer
        val vBContainer = iContainer.virtualView
        var vbSlider =
            vBContainer.findViewBaseByName(SLIDER_NAME)
        val scroller = vbSlider as? Scroller
        val scrollerContainer = scroller?.nativeView as? ScrollerContainer
        // Nothing is attached if the slider is missing or its native view is not a
        // ScrollerContainer.
        scrollerContainer?.scrollerImp?.let { scrollerImp ->
            this.scrollerImp = scrollerImp
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    trackImpression(scrollerImp)
                }
            }.apply {
                this@TopProductCell.scrollerImp?.addOnScrollListener(this)
                this@TopProductCell.onScrollListener = this
            }

            // Reports items already on screen, because onScrolled fires only once the list moves.
            trackImpression(scrollerImp)
        }

        // register EventBus
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    /**
     * Also run from unBindView; afterwards scrollerImp is null, so visibility events no longer
     * push data to a view.
     */
    private fun unbindAll(view: View) {
        onScrollListener?.let {
            scrollerImp?.removeOnScrollListener(it)
            // also detach the listener from the slider's own native view
            val iContainer = view as IContainer
            val vBContainer = iContainer.virtualView
            var vbSlider =
                vBContainer.findViewBaseByName(SLIDER_NAME)
            val slider = vbSlider as? Slider
            val sliderNativeView = slider?.nativeView as? ScrollerImp
            onScrollListener?.let { sliderNativeView?.removeOnScrollListener(it) }
        }
        onScrollListener = null
        scrollerImp = null
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(view)
    }

    override fun onBindViewException(
        cell: BaseCell<*>,
        view: View,
        e: Exception
    ) {

    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let { listener ->
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(listener)
        }
        homeTabVisibilityChangeListener = null
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        // The handler method is named here by string, so renaming onHomeTabVisibilityChanged means
        // changing this string too.
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        val busSupport = cell.serviceManager?.getService(BusSupport::class.java)
        homeTabVisibilityChangeListener?.let { listener ->
            busSupport?.register(listener)
        }
    }

    /**
     * Only a LinearLayoutManager is handled. Example: first 2, last 5, dataItems {2, 3}. Positions
     * 4 and 5 are checked; for each one the calculator reports as visible, its item is read from
     * the scroller, its ubt.impression JSON string is sent, and the position is stored.
     */
    internal fun trackImpression(scroller: ScrollerImp) {
        val layoutManager = scroller.layoutManager
        val adapter = scroller.adapter
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()

            if (firstVisibleItemIndex == RecyclerView.NO_POSITION || lastVisibleItemIndex == RecyclerView.NO_POSITION || adapter == null) {
                return
            }
            val visibleItemPositions = VisibilityCalculator.getVisiblePositions(
                scroller,
                firstVisibleItemIndex,
                lastVisibleItemIndex,
                true
            )
            for (pos in firstVisibleItemIndex..lastVisibleItemIndex) {
                if (dataItems.contains(pos)) {
                    continue
                }
                // Stops at positions the adapter no longer has.
                if (pos >= adapter.itemCount) {
                    break
                }
                // add current item's impression data
                if (visibleItemPositions.contains(pos)) {
                    val item = scroller.getData(pos)
                    if (item !is JSONObject) {
                        continue
                    }
                    val ubt = item.optJSONObject("ubt")
                    ubt?.optString("impression")?.takeIf { it.isNotEmpty() }?.let { rValue ->
                        NativeHomeTracker.trackViewedObjects(JSONObject(rValue))
                    }
                    // Stored even when the item has no impression string, so it is not checked
                    // again.
                    dataItems.add(pos)
                }
            }
        }
    }
}
