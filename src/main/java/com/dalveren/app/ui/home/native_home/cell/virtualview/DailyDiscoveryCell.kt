/*
 * Drives a daily discovery feed made of a pager of tabs, where each tab page holds a slider (a
 * Scroller) of item cards. postBindView starts the first image-load perf measurement and
 * re-registers five event processors on the VafContext event manager. It also registers a bus
 * handler for home tab visibility and hands the pager and header view to the home linear layout. A
 * page flip switches currentTabPos and then either renders cached items or shows placeholders and
 * fetches offset 0. Load-more appends a waiting card, fetches the next offset and replaces that
 * card with the results. Async callbacks compare their tab against currentTabPos so stale results
 * are dropped.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ItemDetailsStore
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.engine.DailyDiscoveryLoader
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.PerfStatsReporter
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.filepreview.toJsonObj
import com.dalveren.leego.core.service.ServiceManager
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.nlayout.NativeLayoutImpl
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import com.dalveren.leego.vaf.virtualview.view.video.NVideo
import com.dalveren.leego.vaf.virtualview.view.video.PlayingController
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DailyDiscoveryCell : VirtualViewCell {

    /**
     * Index of the tab the pager last flipped to; fetch callbacks compare their own tab index
     * against it and discard results for a tab that is no longer shown.
     */
    private var currentTabPos: Int  = 0
    /**
     * Lets monitorDDImageLoad start the perf measurement only on the first bind of this cell
     * instance.
     */
    private var firstRecordDDImage: Boolean = true

    private var onItemClick: IEventProcessor? = null
    private var onItemLongClick: IEventProcessor? = null
    private var onPageFlipEventListener: IEventProcessor? = null
    private var onLoadEventListener: IEventProcessor? = null
    private var onScrollEventListener: IEventProcessor? = null
    /**
     * Set when a load-more starts and cleared on early exit, on exceptions, after results are
     * posted, and on every bind and unbind, so only one load-more request runs at a time.
     */
    private var isLoadingMore = false
    /**
     * Non-null means the bus handler is already registered, which stops bindEvents from
     * registering it a second time; unbindEvents nulls it so the next bind registers a fresh one.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    private var scrollerView: View? = null

    /**
     * Resolved lazily, on the first click that carries a briefDataBridge payload.
     */
    private val pdpStore: ItemDetailsStore by lazy {
        ShopeeApplication.get().appSession.getItemDetailsStore()
    }

    private var livePlayingController:PlayingController? = null
    /**
     * Holds one video playing controller per slider RecyclerView; each entry is released before
     * removal so the controller is not dropped while still active.
     */
    private var playingMap: MutableMap<RecyclerView,PlayingController> = mutableMapOf()
    private fun clearPlayingLogic(recyclerView: RecyclerView){
        playingMap [ recyclerView ] ?.release()
        playingMap.remove(recyclerView)

    }
    /**
     * Releases every controller first and empties the map afterwards, so the map is never modified
     * while its keys are being iterated; runs on unbind and when the home tab becomes hidden.
     */
    private fun clearAllPlayingLogic( ){
        for ( recyclerView in playingMap.keys )
            playingMap [ recyclerView ] ?.release()
        playingMap.clear()
    }

    companion object {
        const val TYPE = "DailyDiscovery"
        const val TAG = "DailyDiscoveryCell"
        const val PAGER_NAME = "DDListsPager"
        const val CONTAINER_NAME = "DDListsPagerContainer"
        const val SLIDER_NAME = "DDItemSlider"

        /**
         * Minimum first completely visible item position (index 2, so the third item is at the
         * top) before the scroll handler marks the feed as loaded.
         */
        const val SCROLL_TRACKER_TRESHOLD = 2
    }

    /**
     * Accepts every cell, so binding never depends on the cell's content.
     */
    override fun isValid(cell: BaseCell<*>) = true

    /**
     * Unbinding before binding matters because each create* call replaces the processor field;
     * without it, processors from an earlier bind would stay registered with no reference left to
     * unregister them, and events would be handled twice.
     */
    override fun postBindView(cell: BaseCell<*>, view: View) {
        monitorDDImageLoad(view)

        unbindAll(cell.serviceManager)
        bindEvents(cell.serviceManager)

        handleCurrentTab(view)

        // When a home linear layout exists, it gets the pager found by PAGER_NAME (null if the
        // view is not an IContainer or has no such pager) and this view as its header.
        DSLDataLoader.tangramHolder.homeLinearLayout?.let {
            val page = (view as? IContainer)
                ?.virtualView
                ?.findViewBaseByName(PAGER_NAME) as? Page
            it.page = page
            it.headerView = view
        }
    }

    /**
     * Undoes everything bindEvents registered and releases all video controllers, so a recycled
     * view starts from a clean state.
     */
    override fun unBindView(cell: BaseCell<*>, view: View) {
        unbindAll(cell.serviceManager)
        clearAllPlayingLogic()
    }

    private fun handleCurrentTab(view: View) {
        // Intentionally left empty.
    }

    private fun unbindAll(manager: ServiceManager?) {
        unbindEvents(manager)
    }

    /**
     * Each create* call assigns its field immediately before the field is read with !!. The
     * numeric event types here must match those used in unbindEvents. If the manager or VafContext
     * is missing, nothing is registered, yet the fields stay set.
     */
    private fun bindEvents(manager: ServiceManager?) {
        createClickEvent()
        createLongClickEvent()
        createPageFlipEvent()
        createLoadMoreEvent()
        createScrollEvent()

        manager?.getService(VafContext::class.java)?.eventManager?.register(0, onItemClick!!)
        manager?.getService(VafContext::class.java)?.eventManager?.register(4, onItemLongClick!!)
        manager?.getService(VafContext::class.java)?.eventManager?.register(3, onPageFlipEventListener!!)
        manager?.getService(VafContext::class.java)?.eventManager?.register(2, onLoadEventListener!!)
        manager?.getService(VafContext::class.java)?.eventManager?.register(6, onScrollEventListener!!)

        // The wrapper is stored even when no BusSupport service is available; in that case it is
        // simply never registered.
        if (homeTabVisibilityChangeListener == null) {
            homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
                "onHomeTabVisibilityChanged",
                null,
                this,
                "onHomeTabVisibilityChanged" // the underlying method name
            )
            val busSupport = manager?.getService(BusSupport::class.java)
            val listener = homeTabVisibilityChangeListener
            if (listener != null && busSupport != null) {
                busSupport.register(listener)
            }
        }
        // A new binding starts with no load-more in flight, even if one was pending before.
        isLoadingMore = false
    }

    /**
     * Each processor is unregistered under the same type number it was registered with, then
     * nulled. The fields are nulled even when the manager is null, so the next bind always creates
     * fresh processors.
     */
    private fun unbindEvents(manager: ServiceManager?) {

        onItemClick?.let {
            manager?.getService(VafContext::class.java)?.eventManager?.unregister(0, it)
            onItemClick = null
        }
        onItemLongClick?.let {
            manager?.getService(VafContext::class.java)?.eventManager?.unregister(4, it)
            onItemLongClick = null
        }
        onPageFlipEventListener?.let {
            manager?.getService(VafContext::class.java)?.eventManager?.unregister(3, it)
            onPageFlipEventListener = null
        }
        onLoadEventListener?.let {
            manager?.getService(VafContext::class.java)?.eventManager?.unregister(2, it)
            onLoadEventListener = null
        }
        onScrollEventListener?.let {
            manager?.getService(VafContext::class.java)?.eventManager?.unregister(6, it)
            onScrollEventListener = null
        }
        homeTabVisibilityChangeListener?.let {
            val busSupport = manager?.getService(BusSupport::class.java)
            busSupport?.unregister(it)
            homeTabVisibilityChangeListener = null
        }
        isLoadingMore = false

    }

    /**
     * Reacts only to the clickable section of an organic item. It parses the view's componentData,
     * reads data.product, stores a non-empty briefDataBridge into the item details store before
     * navigating, and converts actionUrlData (default "{}") into a Gson object. That object is
     * passed to navigateToUrl together with actionUrl. Parse failures are logged, and the event is
     * always reported as handled.
     */
    private fun createClickEvent() {
        onItemClick = IEventProcessor { data ->
            val logMsg = "DailyDiscoveryCell:this is a short click event ${data.mVB.name}"
            Logger2.debug(logMsg)

            if (data.mVB?.name == "dd_item_organic_clickable_section") {
                val viewCache = data.mVB?.viewCache
                // Missing componentData falls back to an empty string, which fails to parse; the
                // resulting JSONException is caught below.
                val param = viewCache?.componentData ?: ""

                try {
                    val paramObj = JSONObject(param.toString())

                    paramObj.optJSONObject("data")
                        ?.optJSONObject("product")
                        ?.let { product ->

                            val briefDataBridge = paramObj.optString("briefDataBridge").takeIf { it.isNotEmpty() }
                            // The detail store is filled before navigation, so the opened page can
                            // read the brief data under the store's own key.
                            briefDataBridge?.let {
                                // Updating PDP Store
                                val briefData = pdpStore.itemDetails
                                briefData.store.put(briefData.key, DataStoreValue(it))
                            }

                            val actionUrl = product.optString("actionUrl", "")
                            val jsonData = product.optString("actionUrlData", "{}")
                            val navJson = WebRegister.GSON.toJsonObj(jsonData)

                            // The playback position is only attached when there is navigation data
                            // to carry it.
                            if (navJson.asJsonObject.size() > 0) {
                                data.mVB?.findViewBaseByName("dd_video")?.let {
                                    // Integer division turns milliseconds into whole seconds, for
                                    // example 12500 ms becomes 12.
                                    navJson.addProperty("videoDuration", (it as NVideo).currentPosition / 1000);
                                }
                            }
                            HomeCompsHelper.navigateToUrl(actionUrl, navJson)
                        }
                } catch (exception: JSONException) {
                    Logger2.exception(exception)
                }
            }

            true
        }
    }

    /**
     * Reacts only to organic items. It first hides the similar overlays on every visible item of
     * the enclosing scroller, which is the item's grandparent. Then it sets this item's
     * dd_similar_overlay height to the item's own height and reports the overlay's impression data
     * when present.
     */
    private fun createLongClickEvent() {
        onItemLongClick = IEventProcessor { data ->
            Logger2.debug("DailyDiscoveryCell:this is a long click event ${data.mVB.name}")

            if (data.mVB.name == "dd_item_organic") {
                Logger2.debug("DailyDiscoveryCell:long click event is dd item")

                if (data.mVB.parent!= null && data.mVB.parent.parent!=null){
                    (data.mVB.parent.parent as? Scroller)?.let { scroller ->
                        hideAllVisibleSimilarLayout(scroller)
                    }
                }

                data.mVB.findViewBaseByName("dd_similar_overlay")?.let {
                    it.comLayoutParams.mLayoutHeight = data.mVB.height
                    it.ubtImpressionData?.let { trackImpr ->
                        NativeHomeTracker.trackViewedObjects(
                            JSONObject(trackImpr)
                        )
                    }
                }
            }

            return@IEventProcessor true
        }
    }

    // Hides the similar-items overlay of every currently visible item of the scroller.
    private fun hideAllVisibleSimilarLayout(scroller: Scroller) {
        // Uses visible rather than completely visible positions, so partly shown items are
        // included; both positions become -1 when there is no LinearLayoutManager.
        val lm = scroller.containerNative?.scrollerImp?.layoutManager as? LinearLayoutManager

        val firstCompletleVisibility = lm?.findFirstVisibleItemPosition() ?: -1
        val lastCompletleVisibility = lm?.findLastVisibleItemPosition() ?: -1

        // Returns early when nothing is visible or the range is inverted, so the loop below only
        // runs over a valid range.
        if (firstCompletleVisibility == -1 || lastCompletleVisibility == -1 || firstCompletleVisibility > lastCompletleVisibility)
            return;

        for (vPos in firstCompletleVisibility..lastCompletleVisibility){

            // Positions whose view holder is not laid out, or whose holder is not the scroller
            // adapter's type, produce null and are skipped.
            val scrollerVB = scroller.containerNative
                ?.scrollerImp
                ?.findViewHolderForAdapterPosition(vPos)
                ?.let { (it as? ScrollerRecyclerViewAdapter.MyViewHolder)?.mViewBase
                    ?.findViewBaseByName("dd_similar_overlay")
                }

            scrollerVB?.let {
                it.nativeView?.visibility = View.GONE
            }.run {
                Logger2.debug("DailyDiscoveryCell: this is a long click event set item at $vPos visibility for ${scrollerVB?.name}")
            }
            if (vPos == lastCompletleVisibility ) return
        }

    }

    /**
     * Handles flips of the DD pager only. Flipping to a different tab scrolls the home layout to
     * the discover card, and the new page's slider has its video controller released. Then
     * currentTabPos is updated. A non-empty cache for the tab is rendered directly; otherwise
     * placeholders are shown and offset 0 is fetched for the tab's tab_id (0 if missing).
     */
    private fun createPageFlipEvent() {
        onPageFlipEventListener = IEventProcessor { data ->
            Logger2.debug("DailyDiscoveryCell: this is a page flip event ${data.mVB.name}")

            if (data.mVB.name == PAGER_NAME) {
                val page = data.mVB as Page
                val tabPosToFetch = page.curPos

                Logger2.debug("DailyDiscoveryCell:flip page event- dd pager flipped currentTabPos $currentTabPos vs $tabPosToFetch tabPosToFetch")
                // The comparison must happen before currentTabPos is overwritten below, otherwise
                // it could never detect a tab change.
                if(this.currentTabPos != tabPosToFetch)
                    DSLDataLoader.tangramHolder.homeLinearLayout?.scrollToDiscoverCard()

                val sliderView = (page.curView as? NativeLayoutImpl)
                    ?.virtualView
                    ?.findViewBaseByName(SLIDER_NAME) as? Scroller

                sliderView?.containerNative
                    ?.scrollerImp
                    ?.let {
                        clearPlayingLogic( it )
                    }

                // Updated before any fetch starts, so the fetch callback can tell whether the user
                // has flipped away in the meantime.
                this.currentTabPos = tabPosToFetch

                val cachedData = DailyDiscoveryLoader.instance.getCachedItems(currentTabPos)

                if (cachedData != null && (cachedData.length()) > 0) {

                    setMappedDataIntoPage(sliderView, cachedData)

                    sliderView?.containerNative
                        ?.scrollerImp
                        ?.let {
                            handleCurrentTab(it)
                        }

                } else {
                    DailyDiscoveryLoader.instance.fetchTabs { tabData ->
                        val currentTabData = tabData.optJSONObject(tabPosToFetch)
                        Logger2.debug("DailyDiscoveryCell: flip page event- dd pager fetch data")

                        showItemListPlaceholders(sliderView)

                        // The first argument is true only when the current tab is index 0.
                        DailyDiscoveryLoader
                            .instance.fetchItems(
                                currentTabPos == 0,
                                currentTabData?.optLong("tab_id") ?: 0L,
                                0,
                                object : DailyDiscoveryLoader.DataCallback {
                                    override fun callback(result: JSONObject?, exception: Throwable?) {
                                        try{
                                            // Drops stale results: flipping to tab 2 and then tab
                                            // 3 before tab 2's response arrives leaves
                                            // currentTabPos at 3, so tab 2's data is not rendered.
                                            // Mapping errors are swallowed.
                                            if(currentTabPos == tabPosToFetch){
                                                val mappedData = DailyDiscoveryLoader.instance.getItems(result, currentTabData, tabPosToFetch, 0, null, 0)
                                                Logger2.debug("DailyDiscoveryCell: flip page event- data returned ${mappedData.length()}")
                                                // setData is posted to the slider's own view so it
                                                // runs on that view's thread.
                                                sliderView?.nativeView?.post { setMappedDataIntoPage(sliderView, mappedData)  }
                                            }
                                        }catch (ex: Exception){}
                                    }
                                })
                        sliderView?.containerNative
                            ?.scrollerImp
                            ?.let { handleCurrentTab(it) }
                    }

                }
            }
            true
        }
    }

    /**
     * On the first call only, it marks the screen monitor unfinished, adds it to the image
     * loader's data store and records the start time. SystemClock.elapsedRealtime is monotonic, so
     * wall-clock changes do not distort the measured duration.
     */
    private fun monitorDDImageLoad(view: View) {
        if (firstRecordDDImage) {
            val screenMonitor = PerfStatsReporter.monitor
            screenMonitor.finished = false
            NativeHomeImageLoader.dataStore.add(screenMonitor)
            PerfStatsReporter.startTime = SystemClock.elapsedRealtime()
            firstRecordDDImage = false
        }
    }

    /**
     * Handles load-more on the DD slider. A fetch starts only when no load-more is running and the
     * last item is a real product.
     */
    private fun createLoadMoreEvent() {
        onLoadEventListener = IEventProcessor { data ->
            Logger2.debug("DailyDiscoveryCell:this is a scoller loadmore event ${data.mVB.name}")

            if (data.mVB.name == SLIDER_NAME && !isLoadingMore) {

                // The flag is set before any async work, so further load events during the fetch
                // are ignored.
                isLoadingMore = true

                (data.mVB as? Scroller)?.let { scroller ->

                    try {
                        val lastItemObj = getScrollerLastItemData(scroller)

                        Logger2.debug("DailyDiscoveryCell:loadmore event for last Item is at ${lastItemObj?.optString("type")} - data $lastItemObj ")

                        // A placeholder, no-item, waiting or no-more card at the end means there
                        // is nothing to page, so the flag is cleared and the event ends here.
                        if ((lastItemObj?.optString("type") == "dd_placeholder_item")
                            || (lastItemObj?.optString("type") == "daily_discovery_no_item_found")
                            || (lastItemObj?.optString("type") == "daily_discovery_load_more")
                            || (lastItemObj?.optString("type") == "daily_discovery_no_more_products")) {
                            isLoadingMore = false
                            return@IEventProcessor true
                        }

                        // The waiting card is appended through post; the later removal is posted
                        // to the same view, so it runs after this append.
                        scroller.nativeView.post {
                            try {
                                val waitingItem = JSONArray().apply {
                                    put(DailyDiscoveryLoader.loadMoreItem)
                                }
                                scroller.appendData(waitingItem)
                            } catch (e: Exception) { }
                        }

                        val jsonData = scroller.jsonData
                        // The tab index comes from the first item's tab.position and defaults to
                        // 0. Data that is not an array, or has no first object, throws, and the
                        // outer catch then clears isLoadingMore.
                        val tabPosToFetch =
                            ((jsonData as? JSONArray)?.get(0) as JSONObject).optJSONObject("tab")?.optInt("position") ?: 0

                        DailyDiscoveryLoader.instance.fetchTabs { tabData ->
                            val currentTabData = tabData.optJSONObject(tabPosToFetch)
                            // Offset is the loader's paging position for this tab, so each
                            // load-more continues where the last page ended.
                            val offset = DailyDiscoveryLoader.instance.getOffset(tabPosToFetch, 0)
                            Logger2.debug("DailyDiscoveryCell:loadmore event- going to fetch data for $tabPosToFetch - offset $offset")
                            PerfStatsReporter.scrollCount++
                            DailyDiscoveryLoader
                                .instance.fetchItems(
                                    tabPosToFetch == 0,
                                    currentTabData?.optLong("tab_id") ?: 0L,
                                    offset,
                                    object : DailyDiscoveryLoader.DataCallback {
                                        override fun callback(result: JSONObject?, exception: Throwable?) {
                                            // Mapping runs in the callback; a null result or a tab
                                            // change yields an empty array instead.
                                            val mappedData = try {
                                                if (result != null && tabPosToFetch == currentTabPos) {
                                                    DailyDiscoveryLoader.instance.getItems(result, currentTabData, tabPosToFetch, offset, null, null)
                                                } else JSONArray()
                                            } catch (e: Exception) { JSONArray() }
                                            // Inside the posted block, the last adapter item (the
                                            // waiting card) is removed only if the tab is still
                                            // current. Then the page is appended, plus a no-more
                                            // card when this was the last page and such a card is
                                            // not already last. The flag is cleared whatever the
                                            // outcome.
                                            scroller.nativeView.post {
                                                try {
                                                    if (tabPosToFetch == currentTabPos) {
                                                        val nativeView = scroller.nativeView
                                                        (nativeView as?ScrollerContainer)?.scrollerImp?.adapter?.itemCount?.let { currentCount ->
                                                            scroller.removeDataAtPos(currentCount - 1)
                                                        }
                                                    }
                                                } catch (e: Exception) { }
                                                try {
                                                    if (result != null && tabPosToFetch == currentTabPos) {
                                                        if (checkIsLastScroll(result, tabPosToFetch) && getScrollerLastItemData(scroller)?.optString("type") != "daily_discovery_no_more_products") {
                                                            mappedData.put(DailyDiscoveryLoader.instance.noMoreProductsCard())
                                                        }
                                                        scroller.appendData(mappedData)
                                                    }
                                                } catch (ignored: Exception) { }
                                                isLoadingMore = false
                                            }
                                        }
                                    })
                        }
                    }catch (ex:Exception){isLoadingMore = false}

                } ?: kotlin.run { isLoadingMore = false }

            }

            return@IEventProcessor true
        }

    }

    /**
     * Reads the item at the last adapter position; a null item count falls back to index 0.
     * Returns null for no scroller or a non-object item.
     */
    internal fun getScrollerLastItemData(scroller: Scroller?) = (scroller?.containerNative?.scrollerImp?.let {
        it.getData((it.adapter?.itemCount ?: 1) - 1) } as? JSONObject)

    /**
     * Handles two response shapes, chosen by useRequestParams. With request params, it is the last
     * page when the offset has reached feed_total or feeds is empty, for example offset 60 with
     * feed_total 60. Otherwise, the last page is signalled by an empty or missing
     * sections[0].index.
     */
    internal fun checkIsLastScroll(currentData: JSONObject, currentPos: Int): Boolean {

        if (DailyDiscoveryLoader.useRequestParams) {
            if (isOverTotal(currentData, currentPos)) return true
            currentData.optJSONArray("feeds") ?.takeIf { it.length() >0 } ?.let { return false }
            return true
        } else {
            currentData.optJSONArray("sections") ?.optJSONObject(0) ?.optJSONArray("index")
                ?.let { return it.length() == 0 }
            return true
        }
    }

    /**
     * When the first completely visible position reaches the threshold, hasLoaded is set once and
     * then stays true.
     */
    private fun createScrollEvent() {
        onScrollEventListener = IEventProcessor { data ->
            if (data.mVB.name == SLIDER_NAME) {
                (data.mVB as? Scroller)?.let { scroller ->
                    (scroller.containerNative
                        ?.scrollerImp
                        ?.layoutManager as LinearLayoutManager?)?.let {
                        val firstCompletleVisibility = it.findFirstCompletelyVisibleItemPosition()
                        if(firstCompletleVisibility >= SCROLL_TRACKER_TRESHOLD){
                            Logger2.debug("${TAG}:attachScrollItemListener Scroll at least $SCROLL_TRACKER_TRESHOLD items $currentTabPos")
                            if(!DailyDiscoveryLoader.hasLoaded) DailyDiscoveryLoader.hasLoaded = true
                        }
                    }
                }
            }
            true
        }
    }

    private fun isOverTotal(currentData: JSONObject, currentPos: Int): Boolean {
        // A missing feed_total becomes Long.MAX_VALUE, so the offset never exceeds it and the
        // decision falls to the feeds array.
        val feedTotal = currentData.optLong("feed_total", Long.MAX_VALUE)
        val currentOffset = DailyDiscoveryLoader.instance.getOffset(currentPos, 0)
        return currentOffset >= feedTotal
    }

    /**
     * Runs handleCurrentTab on scrollerView only when a scroller view has been set.
     */
    fun continueAutoplayVideo(){
        scrollerView?.let {
            handleCurrentTab(it) }
    }

    /**
     * Called by name through the bus wrapper registered in bindEvents, so the method name must
     * match that string. A "visible" value of "false" releases all controllers; any other value,
     * including a missing one, goes to continueAutoplayVideo.
     */
    fun onHomeTabVisibilityChanged(event: Event) {
        val isVisibleStatus = event.args["visible"] as String?
        if (isVisibleStatus == "false") {
            clearAllPlayingLogic()
        }else
            continueAutoplayVideo()
    }

    /**
     * Binding work happens in postBindView instead.
     */
    override fun bindView(cell: BaseCell<*>, view: View) {}

    /**
     * Empty data is replaced by a single no-item card, so the slider always shows something; a
     * null scroller is ignored.
     */
    internal fun setMappedDataIntoPage(scroller: Scroller?, data: JSONArray) {
        val dataToRender = if (data.length() == 0) {
            Logger2.debug("DailyDiscoveryCell:setMappedDataIntoPage - no data")
            val noResultArr = JSONArray()
            noResultArr.put(DailyDiscoveryLoader.instance.noItemFoundCard())
            noResultArr
        } else null

        scroller?.setData(dataToRender ?: data)

        Logger2.debug("DailyDiscoveryCell:setMappedDataIntoPage - complete for $scroller - data $data")
    }

    /**
     * Fills the slider with eight copies of the same placeholder object (positions 0..7) via post.
     * Load-more recognises their type and will not page while they are shown.
     */
    internal fun showItemListPlaceholders(scroller: Scroller?) {
        try {
            scroller?.nativeView?.post {
                val phItem = JSONObject().apply {
                    put("type", "dd_placeholder_item")
                    put("waterfall", 1)
                }
                val phArr = JSONArray().apply {
                    for (i in 0..7) put(phItem)
                }
                scroller.setData(phArr)
            }
        } catch (e: Exception) {e.printStackTrace()}
    }

    /**
     * No per-cell cleanup is done here; teardown happens in unBindView.
     */
    override fun onCellRemoved(cell: BaseCell<*>) {}

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

}
