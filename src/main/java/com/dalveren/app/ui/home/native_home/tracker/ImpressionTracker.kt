/*
 * Polls a scroller once a second to report item impressions. start stores the ScrollerImp and
 * schedules ImpressionCheckTask on a Timer thread. Each run gets the visible adapter positions
 * through getVisibleIds and VisibilityCalculator. It sends the ubt impression of each position
 * seen on two runs in a row through NativeHomeTracker and records that position in tracked. The
 * build methods separately return JSON strings for see-more and category entries, with layout
 * fields from DSLDataLoader.
 */
package com.dalveren.app.ui.home.native_home.tracker

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONObject

object ImpressionTracker {

    /**
     * Held for each whole run of ImpressionCheckTask, so the two sets below are updated together
     * as one step.
     */
    private val lock = ReentrantLock()
    /**
     * Positions seen visible on the last run but not yet reported; every run empties it and then
     * refills it from the current view.
     */
    private val appearedNotTracked: MutableSet<Int> = HashSet()
    /**
     * Positions whose impression has been handled; stop does not clear it, so after a restart
     * those positions are still not reported again.
     */
    private val tracked: MutableSet<Int> = HashSet()
    private var scroller: ScrollerImp? = null
    private var timer: Timer? = null
    private var task: TimerTask? = null

    /**
     * Returns an empty set when there is no scroller, layout manager or adapter, when the layout
     * is not a StaggeredGridLayoutManager, or on any exception.
     */
    private fun getVisibleIds(): Set<Int> {
        val scroller = scroller ?: return HashSet()
        val layoutManager = scroller.layoutManager
        val adapter = scroller.adapter
        if (layoutManager == null || adapter == null) return HashSet()

        if (layoutManager is StaggeredGridLayoutManager) {
            return try {
                val staggeredGridManager = layoutManager as StaggeredGridLayoutManager
                val startPositions = staggeredGridManager.findFirstVisibleItemPositions(null)
                val endPositions = staggeredGridManager.findLastVisibleItemPositions(null)
                // Only a grid with exactly two spans is measured: the range runs from the first
                // span's first visible position to the second span's last, so firsts [4,5] and
                // lasts [8,9] scan 4 to 9.
                val startPosition = if (startPositions.size != 2) -1 else startPositions[0]
                val endPosition = if (endPositions.size != 2) -1 else endPositions[1]
                if (startPosition == -1 || endPosition == -1) {
                    HashSet()
                } else {
                    // Passing true makes VisibilityCalculator judge each item by its horizontal
                    // visible share.
                    VisibilityCalculator.getVisiblePositions(scroller, startPosition, endPosition, true)
                }
            } catch (e: Exception) {
                Logger2.error(e)
                HashSet()
            }
        }
        return HashSet()
    }


    fun buildSeeMoreTrackData(): String {
        val trackJson = buildBaseTrackData("see_more_link")
        val trackData = JSONObject().apply {
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        return trackJson.apply { put("data", trackData) }.toString()
    }

    /**
     * catid is written twice, as catid and as fe_category_id, and the input's display_name becomes
     * cat_name.
     */
    fun buildCategoryTrackData(data: JSONObject): String {
        val trackJson = buildBaseTrackData("category")
        val trackData = JSONObject().apply {
            put("catid", data.optInt("catid"))
            put("cat_name", data.optString("display_name"))
            put("location", data.optInt("location"))
            put("fe_category_id", data.optInt("catid"))
            put("layout_id", DSLDataLoader.layoutId)
            put("layout_type", DSLDataLoader.layoutType)
            put("layout_track_id", DSLDataLoader.trackId)
        }
        return trackJson.apply { put("data", trackData) }.toString()
    }

    fun buildBaseTrackData(targetType: String): JSONObject {
        return JSONObject().apply {
            put("pageType", "home")
            put("pageSection", "main_category")
        }.apply {
            put("targetType", targetType)
        }
    }

    /**
     * Calls stop first so only one timer runs; the task fires at once and then every 1000 ms.
     */
    fun start(scrollerImp: ScrollerImp) {
        stop()
        scroller = scrollerImp

        timer = Timer()
        val impressionCheckTask = ImpressionCheckTask()
        task = impressionCheckTask
        timer?.schedule(impressionCheckTask, 0L, 1000L)
    }

    fun stop() {
        timer?.let {
            it.cancel()
            timer = null
        }
        task?.let {
            it.cancel()
            task = null
        }
    }

    /**
     * For example, a first run that sees {3,4} queues both. A second run that sees {4,5} drops 3,
     * reports 4 and tracks it, and queues 5. A position goes into tracked only when getData gives
     * a JSONObject, even if that object has no impression string.
     */
    class ImpressionCheckTask : TimerTask() {
        override fun run() {
            lock.lock()
            try {
                val currentlyVisible = getVisibleIds()
                appearedNotTracked.iterator().let {
                    while (it.hasNext()) {
                        val id = it.next()
                        if (currentlyVisible.contains(id)) {
                            val data = scroller?.getData(id)
                            if (data is JSONObject) {
                                val ubtData = data.optJSONObject("ubt")
                                if (ubtData != null) {
                                    val trackImpression = ubtData.optString("impression")
                                    if (trackImpression.isNotEmpty()) {
                                        NativeHomeTracker.trackViewedObjects(JSONObject(trackImpression))
                                    }
                                }
                                tracked.add(id)
                            }
                        }
                        it.remove()
                    }
                }

                currentlyVisible.forEach {
                    if (!tracked.contains(it)) {
                        appearedNotTracked.add(it)
                    }
                }
            } catch (e: Exception) {
                Logger2.error(e)
            } finally {
                lock.unlock()
            }
        }
    }

}
