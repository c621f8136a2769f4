/*
 * Sends impression and ad-click tracking for a skinny banner home cell. postBindView submits the
 * impression work to a thread pool, guarded by a volatile flag so that it runs once per visible
 * period. It then registers a click processor on the VafContext event manager and a bus handler
 * for home-tab visibility. A hidden event clears the flag and blocks sending until a visible event
 * arrives. unBindView unregisters both the bus handler and the click processor.
 */
package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker
import com.dalveren.app.ui.home.native_home.tracker.BannerParamsParser
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskBody
import com.dalveren.threadpool.TaskBuilder
import org.json.JSONObject

class SkinnyBannerCell : VirtualViewCell {
    private var clickListener: IEventProcessor? = null

    /**
     * Written by the binding thread and the pool task, and read on the binding thread.
     */
    @Volatile
    private var impressionTrackingSent = false

    @Volatile
    private var visible = true

    /**
     * Lazy, so one wrapper instance is created and the same object is passed to both register and
     * unregister.
     */
    private val homeTabVisibilityChangeListener by lazy {
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged",
        )
    }

    override fun isValid(cell: BaseCell<*>): Boolean {
        return true
    }

    /**
     * Replaces clickListener with a new processor and registers it for event type 0 on the
     * VafContext event manager; unBindView removes the one held in the field. The processor
     * returns true for every event.
     */
    private fun handleAdsClickTracking(cell: BaseCell<*>) {
        clickListener =
            IEventProcessor {
                if (it == null) {
                    return@IEventProcessor true
                }
                val vb = it.mVB
                // Only clicks on the view named skinny_banner_item_click_section are tracked. The
                // clicked section's position (0 if absent) selects the banner, which is parsed
                // with 2 where the impression path passes 1.
                if (vb?.name == "skinny_banner_item_click_section") {
                    val extras = cell.extras
                    val viewCache = vb.viewCache
                    val jsonData = viewCache.componentData as JSONObject
                    val itemPosition = jsonData.optInt("position")
                    val parsedData =
                        BannerParamsParser.parseBannerFromData(
                            extras,
                            itemPosition,
                            2,
                        )
                    try {
                        val mapPayload = BannerAdsTracker.buildAdsPayload(parsedData)
                        BannerAdsTracker.sendPayload(mapPayload)
                    } catch (e: Exception) {
                        Logger2.d(e)
                    }
                }
                true
            }
        cell.serviceManager?.getService(VafContext::class.java)?.eventManager?.register(
            0,
            clickListener,
        )
    }

    /**
     * Submits at most one impression task per visible period: the flag stays set until the home
     * tab is hidden, and nothing is sent while the tab is hidden.
     */
    private fun handleImpressionTracking(cell: BaseCell<*>) {
        // The flag is set before submitting, so a second bind before the task runs submits nothing.
        if (impressionTrackingSent || !visible) return
        impressionTrackingSent = true
        val poolType = PoolType.Cache
        TaskBuilder<Any>().run {
            this.poolType = poolType
            this
        }.let {
            // Which builder is submitted depends only on the ordinal of the constant
            // PoolType.Cache, so the choice is the same on every call.
            var taskBuilder = TaskBuilder<Any>()
            taskBuilder.poolType = PoolType.Single
            // A pool type with ordinal 0 runs on the single-thread builder
            if (poolType.ordinal != 0) {
                taskBuilder = it
            }
            taskBuilder.body = object : TaskBody<Any> {
                override fun onDoTask() {
                    val extras = cell.extras
                    // Reads items[0].data; if any level is missing this step ends, and only the
                    // ads payload below is sent.
                    extras?.optJSONArray("items")?.optJSONObject(0)?.optJSONObject("data")
                        ?.let { jsonObject ->
                            val numOfSections = jsonObject.optInt("numOfSections")
                            for (sectionIndex in 0 until numOfSections) {
                                // optString gives an empty string when impressionTracking is
                                // missing, so the let still runs and building the JSONObject fails
                                // into the catch. If numOfSections is 3 but itemsData holds 2
                                // entries, index 2 yields null and is skipped.
                                jsonObject.optJSONArray("itemsData")?.optJSONObject(sectionIndex)
                                    ?.optString("impressionTracking")?.let { impressionTracking ->
                                        try {
                                            NativeHomeTracker.trackViewedObjects(
                                                JSONObject(
                                                    impressionTracking,
                                                ),
                                            )
                                        } catch (e: Exception) {
                                            // malformed tracking payloads are skipped
                                        }
                                    }
                            }
                        }
                    val parsedData = BannerParamsParser.parseBannerFromData(
                        cell.extras,
                        0,
                        1,
                    )
                    try {
                        val mapPayload = BannerAdsTracker.buildAdsPayload(parsedData)
                        BannerAdsTracker.sendPayload(mapPayload)
                    } catch (e: Exception) {
                        Logger2.d(e)
                    }
                    impressionTrackingSent = true
                }
            }
            taskBuilder
        }.submit()
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        cell.serviceManager
            ?.getService(BusSupport::class.java)?.register(homeTabVisibilityChangeListener)
    }

    private fun unregisterHomeTabVisibilityEvent(cell: BaseCell<*>) {
        cell.serviceManager?.getService(BusSupport::class.java)
            ?.unregister(homeTabVisibilityChangeListener)
    }

    // Invoked reflectively through the event bus
    @Suppress("unused")
    fun onHomeTabVisibilityChanged(event: Event) {
        val visibility = event.args.getOrDefault("visible", null) as String?
        if (visibility == "true") {
            visible = true
        } else {
            // Hiding resets the sent flag, so the next postBindView while visible submits a new
            // impression task.
            visible = false
            impressionTrackingSent = false
        }
    }

    /**
     * Impressions are tried before the click processor and the bus handler are registered, and
     * each bind registers both again.
     */
    override fun postBindView(cell: BaseCell<*>, view: View) {
        handleImpressionTracking(cell)
        handleAdsClickTracking(cell)
        registerHomeTabVisibilityEvent(cell)
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
    }

    override fun bindView(cell: BaseCell<*>, view: View) {
        // no-op
    }

    /**
     * Removes the bus handler and the click processor from the latest postBindView.
     */
    override fun unBindView(cell: BaseCell<*>, view: View) {
        unregisterHomeTabVisibilityEvent(cell)
        cell.serviceManager?.getService(VafContext::class.java)?.eventManager?.unregister(
            0,
            clickListener,
        )
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
    }
}
