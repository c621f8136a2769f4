/*
 * Reports one-time view events for the items of the home page's "ShopeeMallSlider" scroller, and
 * keeps them from repeating until the home tab is hidden. postBindView posts a runnable that runs
 * after layout, finds the slider's native RecyclerView, moves this scroll listener onto it and
 * reports the items visible at that moment. postBindView also registers a bus handler for home-tab
 * visibility once. The dedupe sets are kept across binds and emptied by a hidden event, so items
 * are reported again after the tab comes back. unBindView detaches the scroll listener, and
 * onCellRemoved unregisters the bus handler.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.BannerTrackDataFactory
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.VisibilityCalculator
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.page.Page
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerContainer
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import org.json.JSONArray
import org.json.JSONObject

class ShopeeMallCell : RecyclerView.OnScrollListener(),
    VirtualViewCell {
    private var flipPageListener: IEventProcessor? = null
    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    private var scrollerImp: ScrollerImp? = null
    /**
     * Shop ids already reported from the slider; an item is tracked only while its id is absent,
     * and the set is emptied when the home tab is hidden. Items without "shopid" read as 0, so all
     * of them share one entry and only the first is reported per visible period.
     */
    private val dataItems = LinkedHashSet<Int>()
    /**
     * Starts true, so tracking can run before any visibility event arrives.
     */
    private var visible = true

    private val itemSetBanner = LinkedHashSet<String>()
    /**
     * Wraps onHomeTabVisibilityChanged as the handler for the event of the same name and registers
     * it with the cell's BusSupport. The wrapper stays in the field even when the cell has no
     * BusSupport service, so postBindView's null check stops later binds from trying again.
     */
    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged",
        )
        val busSupport = cell.serviceManager?.getService(
            BusSupport::class.java,
        )
        if (homeTabVisibilityChangeListener != null && busSupport != null) {
            busSupport.register(homeTabVisibilityChangeListener)
        }
    }

    private fun trackImpressionBanner(page: Page) {
        if (ShopeeApplication.get()
                .appSession.featureToggleManager()
                .isEnabledWithDefault(
                    "76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7",
                    null,
                )) {
            return
        }

        try {
            if (visible == false) { return }
            val pos = page.curPos
            val jsonData = page.jsonData
            if (jsonData is JSONArray && pos < jsonData.length()) {
                val item = jsonData[pos] as? JSONObject
                item?.let {
                    val bannerId = item.optString("banner_id")
                    if (!itemSetBanner.contains(bannerId)) {
                        val payloadBanner = BannerTrackDataFactory.buildBannerTrackData(item, pos)
                        NativeHomeTracker.trackViewedObjects(payloadBanner)

                        val bannerAds = BannerTrackDataFactory.parseBannerItem(
                            item,
                            1,
                        )
                        try {
                            val mapPayload = BannerAdsTracker.buildAdsPayload(bannerAds)
                            BannerAdsTracker.sendPayload(mapPayload)
                        } catch (e: Exception) {
                            Logger2.d(e)
                        }

                        itemSetBanner.add(bannerId)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }
    }

    /**
     * Reports each slider item that is visible and not yet reported, with one trackViewedObjects
     * call per item. Nothing happens when the feature toggle is enabled, the layout manager is not
     * a LinearLayoutManager, either visible bound is NO_POSITION or there is no adapter.
     */
    private fun trackScrollerImpression(scroller: ScrollerImp) {
        if (ShopeeApplication.get()
                .appSession.featureToggleManager()
                .isEnabledWithDefault(
                    "76d7ef0492a362e508526e471b8db8520f5946d3ccf342b40fd030af562d14b7",
                    null,
                )) {
            return
        }
        val layoutManager = scroller.layoutManager
        val adapter = scroller.adapter
        if (layoutManager is LinearLayoutManager) {
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            if (firstVisiblePosition != RecyclerView.NO_POSITION &&
                lastVisiblePosition != RecyclerView.NO_POSITION
            ) {
                if(adapter == null) return

                // VisibilityCalculator narrows the first..last range from the layout manager; only
                // positions in both, and below the adapter's item count, are reported.
                val visiblePositions = VisibilityCalculator.getVisiblePositions(
                    scroller,
                    firstVisiblePosition,
                    lastVisiblePosition,
                    true,
                )

                for (i in firstVisiblePosition..lastVisiblePosition) {
                    if (i < adapter.itemCount && visiblePositions.contains(i)) {
                        // Entries that are not JSONObjects are skipped and are not recorded.
                        val scrollItem = scroller.getData(i) as? JSONObject
                        scrollItem?.let {
                            val shoppedId = scrollItem.optInt("shopid")
                            if (!dataItems.contains(shoppedId)) {
                                val payloadRcmd: JSONObject
                                // There are three payload kinds. A mall item with isBrand becomes
                                // recommended_brand, a mall item without it becomes shop, and any
                                // other type (or a missing one, read as "") becomes see_more_card.
                                // All three carry the layout fields from DSLDataLoader.
                                if(scrollItem.optString("type") == "shopee_mall_item"){
                                    if (scrollItem.optBoolean("isBrand")) {
                                        payloadRcmd = JSONObject()
                                        payloadRcmd.put("pageType", "home")
                                        payloadRcmd.put("pageSection", "official_mall_new")
                                        payloadRcmd.put("targetType", "recommended_brand")
                                        val data = JSONObject()
                                        data.put(
                                            "layout_id",
                                            DSLDataLoader.layoutId,
                                        )
                                        data.put(
                                            "layout_type",
                                            DSLDataLoader.layoutType,
                                        )
                                        data.put(
                                            "layout_track_id",
                                            DSLDataLoader.trackId,
                                        )
                                        data.put("image_url", scrollItem.optString("imageUrl"))
                                        payloadRcmd.put("data", data)
                                    }else {
                                        payloadRcmd = JSONObject()
                                        payloadRcmd.put("pageType", "home")
                                        payloadRcmd.put("pageSection", "official_mall_new")
                                        payloadRcmd.put("targetType", "shop")
                                        val data = JSONObject()
                                        // shop_banner_id is the smtt query parameter of the item's
                                        // url; when the parameter is absent the lookup gives null
                                        // and org.json's put leaves the key out.
                                        data.put(
                                            "shop_banner_id", Uri.parse(
                                                scrollItem.optString("url"),
                                            ).getQueryParameter("smtt"),
                                        )
                                        data.put("shop_url", scrollItem.optString("url"))
                                        // location is the adapter position, so the third item of
                                        // the slider reports 2.
                                        data.put("location", i)
                                        data.put(
                                            "shopid",
                                            scrollItem.optInt("shopid"),
                                        )
                                        data.put(
                                            "recommendation_algorithm", scrollItem.optString(
                                                "recommendation_algorithm",
                                            ),
                                        )
                                        data.put(
                                            "recommendation_info", scrollItem.optString(
                                                "recommendation_info",
                                            ),
                                        )
                                        data.put(
                                            "layout_id",
                                            DSLDataLoader.layoutId,
                                        )
                                        data.put(
                                            "layout_type",
                                            DSLDataLoader.layoutType,
                                        )
                                        data.put(
                                            "layout_track_id",
                                            DSLDataLoader.trackId,
                                        )
                                        payloadRcmd.put("data", data)
                                    }
                                }else{
                                    payloadRcmd = JSONObject()
                                    payloadRcmd.put("pageType", "home")
                                    payloadRcmd.put("pageSection", "official_mall_new")
                                    payloadRcmd.put("targetType", "see_more_card")
                                    val data = JSONObject()
                                    data.put(
                                        "layout_id",
                                        DSLDataLoader.layoutId,
                                    )
                                    data.put(
                                        "layout_type",
                                        DSLDataLoader.layoutType,
                                    )
                                    data.put(
                                        "layout_track_id",
                                        DSLDataLoader.trackId,
                                    )
                                    payloadRcmd.put("data", data)
                                }

                                NativeHomeTracker.trackViewedObjects(payloadRcmd)
                                // Recorded only after the payload is sent, so later passes skip
                                // this shop id until the set is cleared.
                                dataItems.add(shoppedId)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Detaches this listener from the slider and clears scrollerImp, so the next post-bind
     * attaches again. The view must be an IContainer; the cell argument is not read.
     */
    private fun unbindAll(cell: BaseCell<*>, view: View) {
        val vv = (view as IContainer).virtualView
        val scrollerView = vv.findViewBaseByName("ShopeeMallSlider") as? Scroller
        scrollerView?.let {
            ((it.nativeView as? ScrollerContainer)?.scrollerImp)?.let { scroller ->
                scrollerImp = null
                scroller.removeOnScrollListener(this)
            }
        }
    }

    // Invoked reflectively through the event bus
    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than the string "true", including a missing key, counts as hidden and
        // empties both dedupe sets, so items seen after the tab returns are reported anew.
        val value = event.args.getOrDefault("visible", null) as String?
        if (value == "true") {
            visible = true
        } else {
            dataItems.clear()
            itemSetBanner.clear()
            visible = false
        }
    }

    /**
     * Posted by postBindView: attaches this listener to the "ShopeeMallSlider" scroller (unbindAll
     * detaches it) and records the items visible once the view is laid out.
     */
    private inner class ShopeeMallCellPostBindView(private val view: View) : Runnable {
        /**
         * Runs from the view's message queue after layout, so the scroller's visible positions are
         * settled. It exits quietly when the view, the slider or its native scroller cannot be
         * found.
         */
        override fun run() {
            val vv = (view as? IContainer)?.virtualView ?: return
            val scrollerView = vv.findViewBaseByName("ShopeeMallSlider") as? Scroller ?: return
            val scroller = (scrollerView.nativeView as? ScrollerContainer)?.scrollerImp ?: return
            // The identity comparison keeps a rebind onto the same scroller from adding the
            // listener twice; a different scroller first takes the listener off the old one.
            if (scrollerImp !== scroller) {
                scrollerImp?.removeOnScrollListener(this@ShopeeMallCell)
                scrollerImp = scroller
                scroller.addOnScrollListener(this@ShopeeMallCell)
            }
            trackScrollerImpression(scroller)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        view.post(ShopeeMallCellPostBindView(view))
        // Registers only once until the cell is removed, even across repeated binds.
        if (homeTabVisibilityChangeListener == null) {
            registerHomeTabVisibilityEvent(cell)
        }
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {}
    /**
     * Unregisters the bus handler and clears the field, so a later postBindView registers again.
     */
    override fun onCellRemoved(cell: BaseCell<*>) {
        homeTabVisibilityChangeListener?.let {
            cell.serviceManager?.getService(BusSupport::class.java)?.unregister(it)
        }
        homeTabVisibilityChangeListener = null
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
        // no-op
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        this.unbindAll(cell, view)
    }
}
