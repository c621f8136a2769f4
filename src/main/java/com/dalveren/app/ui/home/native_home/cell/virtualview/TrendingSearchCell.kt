/*
 * Shows a rotating window of up to four trending-search entries from the cell's "data" array in a
 * grid, and reports their impressions and clicks. startIndex marks where the window begins. It is
 * recomputed when the cell is rebound after isValid or when the home tab becomes visible, and it
 * advances by four when the shuffle button is clicked. renderGridView cuts the window, wrapping
 * past the end of the array, and copies each entry with one randomly chosen image and its 1-based
 * grid position. It then sets the copies on the grid and reports impressions not yet sent. A click
 * processor handles both the shuffle button and item taps; it is registered on the engine's event
 * manager in postBindView and removed in unBindView.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.net.Uri
import android.view.View
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngineHelper
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.web.WebRegister
import com.dalveren.filepreview.toJsonObj
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.grid.Grid
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.roundToInt

class TrendingSearchCell : VirtualViewCell {

    companion object {
        const val GRID_ITEM_VISIBILITY_COUNT = 4
        const val MAX_SHUFFLE_VERSION = 100
    }


    private var cell: BaseCell<*>? = null
    private var gridView: Grid? = null
    /**
     * Reduced modulo the data length in renderGridView before use.
     */
    private var startIndex = -1 // 当前要展示的items起始下标
    private var shuffleVersion = 0// 搜索词列表切换版本
    private var innerShuffleVersion = 0 // 图片，搜索词切换版本
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    /**
     * Window positions already reported; cleared when the tab is hidden or when new data is bound.
     */
    private val impressionSet: MutableSet<Int> = LinkedHashSet<Int>()
    /**
     * Set by isValid so the next bindView moves to a new window and forgets reported impressions.
     */
    private var isFetchingNewData = false
    /**
     * True between postBindView and unBindView; impressions are sent only then.
     */
    private var componentIsVisible = false
    /**
     * One random number per grid slot; each is used modulo an entry's image count to pick that
     * entry's image.
     */
    private var imageShuffleIndex = IntArray(GRID_ITEM_VISIBILITY_COUNT)
    private var onItemClick: IEventProcessor? = null

    override fun isValid(cell: BaseCell<*>): Boolean {
        isFetchingNewData = true
        return true
    }

    override fun onBindViewException(
        cell: BaseCell<*>,
        view: View,
        e: Exception
    ) {
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
        this.cell = cell
        if (isFetchingNewData) {
            resetStartIndex()
            impressionSet.clear()
        }
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        componentIsVisible = true
        // Null when the template has no grid of that name, and then rendering does nothing.
        gridView = (view as IContainer)
            .virtualView
            .findViewBaseByName("trending_search_grid_items") as? Grid

        renderGridView()

        // Registers a new click processor on each bind; unBindView removes the one stored in
        // onItemClick.
        handleClickEvent()
        // register EventBus
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        componentIsVisible = false
        onItemClick?.let {
            val tangramHolder = DSLDataLoader.tangramHolder

            val vafContext = tangramHolder.engine?.getService(VafContext::class.java)
            vafContext?.eventManager?.unregister(0, it)
            onItemClick = null
        }
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let { listener ->
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(listener)
        }
        homeTabVisibilityChangeListener = null
    }

    /**
     * Falls back to an empty array, which makes renderGridView return without touching the grid.
     */
    private fun getCellData(): JSONArray {
        return cell?.extras?.optJSONArray("data") ?: JSONArray()
    }

    /**
     * Example: shuffleVersion 1 and innerShuffleVersion 0 move to 2, giving startIndex (2 + 0 - 1)
     * * 4 = 4. Both versions wrap at MAX_SHUFFLE_VERSION, so the result is reduced modulo the data
     * length only when rendered.
     */
    private fun resetStartIndex() {
        shuffleVersion =
            ((shuffleVersion + 1) % MAX_SHUFFLE_VERSION)
        startIndex = (shuffleVersion + innerShuffleVersion - 1) * GRID_ITEM_VISIBILITY_COUNT
        isFetchingNewData = false
        shuffleImageIndex()
    }

    /**
     * Moves the window forward one page of four and picks new images; innerShuffleVersion also
     * shifts the start chosen by the next resetStartIndex.
     */
    private fun shuffleItem() {
        innerShuffleVersion =
            ((innerShuffleVersion + 1) % MAX_SHUFFLE_VERSION)
        startIndex += GRID_ITEM_VISIBILITY_COUNT
        shuffleImageIndex()
    }

    private fun shuffleImageIndex() {
        for (i in 0 until GRID_ITEM_VISIBILITY_COUNT) {
            // Each value lies in 0..10000.
            imageShuffleIndex[i] = (Math.random() * 10000).roundToInt()
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        val visible = event.args.getOrDefault("visible", null) as String?
        if (visible == "true") {
            // Becoming visible moves to a new window; hiding only forgets reported impressions.
            resetStartIndex()
            renderGridView()
        } else {
            impressionSet.clear()
        }
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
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

    private fun renderGridView() {
        gridView?.let {
            val originData = getCellData()
            if (originData.length() == 0) return@let
            // Keeps the start within the array before the window is cut.
            startIndex %= originData.length()
            // Exclusive end, wrapped. With 10 entries and start 8 it is 2, so subList returns
            // entries 8, 9, 0, 1. With 4 or fewer entries the end equals the start, and the
            // wrapping branch returns the whole array beginning at start.
            val endIndex = (startIndex + minOf(GRID_ITEM_VISIBILITY_COUNT, originData.length())) % originData.length()
            val visibleItems =
                originData.subList(startIndex, endIndex)
            it.setData(visibleItems)
            trackComponentImpression(visibleItems)
        }
    }

    private fun trackComponentImpression(newData: JSONArray) {
        // impressions are only tracked while the component is bound
        if (!componentIsVisible) {
            return
        }
        for (i in 0 until newData.length()) {
            // Keys are startIndex plus the slot offset without wrapping, so in the example above
            // entry 0 in slot 2 is keyed 10.
            val currentItemIndex = startIndex + i
            if (impressionSet.contains(currentItemIndex)) {
                continue
            }
            val item = newData.optJSONObject(i) ?: continue
            val ubt = item.optJSONObject("ubt")
            ubt?.optString("impression")?.takeIf { it.isNotEmpty() }?.let {
                NativeHomeTracker.trackViewedObjects(JSONObject(it))
                // Marked only when an impression string was sent.
                impressionSet.add(currentItemIndex)
            }
        }
    }

    private fun handleClickEvent() {
        onItemClick = object : IEventProcessor {
            // Always returns true, whether or not the event matched.
            override fun process(data: EventData): Boolean {
                val action = data.mVB?.action
                if (action != null) {
                    val uri = Uri.parse(action)
                    if (uri != null) {
                        if (uri.scheme == NativeHomeEngineHelper.EVENT_NAME) {
                            // Only this component's shuffle button advances the window; other
                            // actions with the event scheme fall through to the item check.
                            if (uri.getQueryParameter("componentName") == "trending_search_1") {
                                // shuffle
                                shuffleItem()
                                renderGridView()
                                return true
                            }
                        }
                    }
                }

                if (data.mVB?.name == "trending_search_item_layout") {
                    try {
                        // componentData is read as JSON; a parse failure is logged and skips
                        // navigation, but the click below is still tracked.
                        val itemData = JSONObject((data.mVB?.viewCache?.componentData ?: "").toString())
                        val url = itemData.optString("appUrl")
                        HomeCompsHelper.navigateToUrl(
                            url = url,
                            data = WebRegister.GSON.toJsonObj(itemData.optString("appUrlData"))
                        )
                    } catch (e: JSONException) {
                        Logger2.d(e)
                    }

                    NativeHomeTracker.trackClick(data.mVB.ubtClickData)
                }
                return true
            }
        }

        val tangramHolder = DSLDataLoader.tangramHolder

        val vafContext = tangramHolder.engine?.getService(VafContext::class.java)
        // Registered under event type 0, the same type unBindView uses to remove it.
        vafContext?.eventManager?.register(0, onItemClick)
    }

    /**
     * Builds a new array of copies from startIndex up to the exclusive endIndex, continuing from 0
     * when endIndex is not after startIndex. imgIndex runs 1, 2, 3, and so on, and each copy gets
     * it as its image slot and grid location.
     */
    fun JSONArray.subList(startIndex: Int, endIndex: Int): JSONArray {
        val itemCount = this.length()
        val result = JSONArray()
        var imgIndex = 1 //图片index标志，取imageShuffleIndex数组的对应位置的item
        if (startIndex < endIndex) {
            for (i in startIndex until endIndex) {
                result.put(this.optJSONObject(i).getItem(imgIndex++))
            }
        } else {
            for (i in startIndex until itemCount) {
                result.put(this.optJSONObject(i).getItem(imgIndex++))
            }
            for (i in 0 until endIndex) {
                result.put(this.optJSONObject(i).getItem(imgIndex++))
            }
        }
        return result
    }

    /**
     * Works on a copy made through the string form, so the cell's data is not changed. index is
     * 1-based: slot index - 1 of imageShuffleIndex picks the image, and index is written as
     * location into the ubt click and impression payloads. On any exception, including a null
     * receiver, the receiver is returned as is.
     */
    fun JSONObject?.getItem(index: Int): JSONObject? {
        try {
            val item = JSONObject(this.toString())
            if (item.has("images")) {
                val images = item.optJSONArray("images")
                if (images != null && images.length() > 0) {
                    imageShuffleIndex.getOrNull(index - 1)?.let { randomNumber ->
                        val randomImg = images.optJSONObject(randomNumber % images.length())
                        val defaultImageVisible =
                            if (randomImg.optString("url").isNullOrEmpty()) "visible" else "gone"
                        val imageVisible =
                            if (randomImg.optString("url").isNullOrEmpty()) "gone" else "visible"
                        randomImg.put("defaultImageVisible", defaultImageVisible)
                        randomImg.put("imageVisible", imageVisible)
                        // The chosen image becomes the only entry of images, with its visibility
                        // flags set to "visible" or "gone" by whether its url is empty.
                        item.put("images", JSONArray().put(randomImg))
                    }
                }
            }
            // Read from the receiver and written into the copy's ubt, so the original payload
            // strings keep no location.
            this?.optJSONObject("ubt")?.optString("click")?.takeIf { it.isNotEmpty() }?.let {
                val clickBackData = JSONObject(it)
                clickBackData.optJSONObject("data")?.put("location", index)
                val ubt = item.optJSONObject("ubt")
                ubt?.put("click", clickBackData.toString())
            }
            this?.optJSONObject("ubt")?.optString("impression")?.takeIf { it.isNotEmpty() }?.let {
                val impressionData = JSONObject(it)
                impressionData.optJSONObject("data")?.put("location", index)
                val ubt = item.optJSONObject("ubt")
                ubt?.put("impression", impressionData.toString())
            }

            return item
        } catch (e: Exception) {
            Logger2.d(e)
            return this
        }
    }
}
