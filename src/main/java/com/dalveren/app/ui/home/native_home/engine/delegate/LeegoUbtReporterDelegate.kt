/*
 * Holds the home page impression tracker and the page sections whose impressions are reported, and
 * sends video start and end operation events. For daily_discover, a start and its end are paired
 * through RecentEventCache.recentEvents, keyed per video item, under a lock on
 * RecentEventCache.instance: the start stores a timestamp, and the end reads it to work out watch
 * time, then removes it. Home tab visibility events switch the tracker on or off, and clear
 * interceptor caches when the tab is hidden.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.ui.home.native_home.tracker.RecentEventCache
import com.dalveren.impression.ImpressionTracker
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.virtualview.event.EventData
import org.json.JSONObject

class LeegoUbtReporterDelegate {
    /**
     * Set from outside; both visibility steps do nothing while it is null.
     */
    var impressionManager: ImpressionTracker? = null
    /**
     * Read by ImpressionDataListener to filter impressions by their pageSection.
     */
    val supportedPageSections = setOf("official_mall_new", "daily_discover", "shopee_video","digital_product")
    companion object {

        // Code 10 reports a video start, code 11 a video end. For daily_discover a start is reported
        // only once per video, and the end carries the time watched since that start.
        fun reportVideoEvent(
            reporterDelegate: LeegoUbtReporterDelegate,
            code: Int,
            eventData: EventData
        ) {
            val ubtOperationData = eventData.mVB.ubtOperationData
            // Empty operation data sends nothing, and codes other than 10 and 11 are ignored.
            if (ubtOperationData.isNotEmpty()) {
                when (code) {
                    10 -> {
                        val videoStartJsonObj = JSONObject(ubtOperationData).optJSONObject("video_start")
                        // A start outside daily_discover is not reported at all, unlike code 11,
                        // which sends other ends unchanged.
                        if (videoStartJsonObj?.optString("pageSection") == "daily_discover"){
                            synchronized(RecentEventCache.instance) {
                                val currentTs = System.currentTimeMillis()

                                val jsonObject = if (ubtOperationData.isBlank()){
                                    null
                                } else {
                                    JSONObject(ubtOperationData).optJSONObject("video_start")
                                }
                                val jsonData = jsonObject?.optJSONObject("data")
                                if (jsonObject != null && jsonData != null){
                                    // Key example: hash "ab" and itemid 42 give "ab42". With both
                                    // fields missing, the key is "0".
                                    val itemHashCode = jsonData.optString("highlight_video_hash_code") + jsonData.optLong("itemid")
                                    val recentEvents = RecentEventCache.recentEvents
                                    // A stored positive timestamp means this video's start was
                                    // already sent, so the repeat is dropped and the first
                                    // timestamp kept. Otherwise the start is sent and the current
                                    // time is stored.
                                    recentEvents[itemHashCode]?.takeIf { it > 0 } ?: kotlin.run {
                                        NativeHomeTracker.trackOperation(jsonObject)
                                        recentEvents.put(itemHashCode, currentTs)
                                    }
                                }
                            }
                        }
                    }
                    11 -> {
                        // Any end that is not daily_discover, including one with no video_end
                        // object, goes to the else branch below.
                        val videoEndJsonObj = JSONObject(ubtOperationData).optJSONObject("video_end")
                        if (videoEndJsonObj?.optString("pageSection") == "daily_discover"){
                            synchronized(RecentEventCache.instance) {
                                val currentTs = System.currentTimeMillis()
                                val jsonObject = if (ubtOperationData.isBlank()){
                                    null
                                } else {
                                    JSONObject(ubtOperationData).optJSONObject("video_end")
                                }

                                val jsonData = jsonObject?.optJSONObject("data")
                                if (jsonObject != null && jsonData != null) {
                                    val itemHashCode = jsonData.optString("highlight_video_hash_code") + jsonData.optLong("itemid")
                                    val recentEvents = RecentEventCache.recentEvents
                                    // Without a stored start for this item, the end event is
                                    // dropped.
                                    recentEvents[itemHashCode]?.takeIf { it > 0 }?.let { startTs ->
                                        val duration = currentTs - startTs
                                        // Watch time in milliseconds: a start at 1000 and an end
                                        // at 6000 give 5000.
                                        jsonData.put("video_duration", duration)

                                        val durationTotal = jsonObject.optLong("duration", -1)
                                        if (durationTotal > 0) {
                                            // Integer division: 5000 over a duration of 2000 gives
                                            // 2. Nothing is put when duration is missing or not
                                            // positive.
                                            jsonData.put("highlight_video_playback_loop", duration.div(durationTotal))
                                        }

                                        jsonObject.put("data", jsonData)
                                        NativeHomeTracker.trackOperation(jsonObject)
                                        // Removing the entry lets the next start of the same video
                                        // be reported again.
                                        recentEvents.remove(itemHashCode)
                                    }
                                }
                            }
                        } else {
                            // Here the whole operation object is sent, not a video_end sub-object.
                            NativeHomeTracker.trackOperation(JSONObject(ubtOperationData))
                        }

                    }
                }
            }
        }
    }

    fun onHomeTabVisibilityChanged(event: Event) {
        // Any value other than exactly "true", including a missing one, counts as hidden. On hide,
        // the cache of every ImpressionInterceptor on the tracker and on each of its child
        // trackers is cleared.
        if (event.args["visible"] != "true") {
            impressionManager?.let { manager ->
                manager.childTrackers.flatMap { tracker ->
                    tracker.interceptors.filterIsInstance<ImpressionInterceptor>()
                } + manager.interceptors.filterIsInstance<ImpressionInterceptor>()
            }?.forEach { cacheImpl ->
                cacheImpl.cache.clear()
            }
        }
        // This runs on every event, after the caches are cleared, so the enabled state always
        // follows the latest visibility.
        impressionManager?.setEnabled(event.args["visible"] == "true")
    }
}
