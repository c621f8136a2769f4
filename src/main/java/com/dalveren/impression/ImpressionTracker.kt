/*
 * Reports when tracked views or virtual views have stayed visible for a configured time.
 * trackImpression tags the target with an ImpressionEntry and then either schedules a delayed
 * check at once or parks the entry in trackedImpressions. Scroll events from a bound RecyclerView
 * call checkVisibility, which schedules parked entries that have become visible. When a timer
 * fires it rechecks visibility, lets the interceptors veto, and passes the data to the listener;
 * setEnabled cancels or rebinds timers and cascades to child trackers.
 */
package com.dalveren.impression

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.ar.R
import com.dalveren.impression.util.isVisibleWithMinPercent2
import com.dalveren.impression.delegate.VirtualImpressionView
import com.dalveren.impression.interceptor.ImpressionInterceptor
import com.dalveren.impression.listener.ImpressionListener
import com.dalveren.impression.util.rebindImpressions
import org.json.JSONObject

class ImpressionTracker {

    val interceptors = mutableListOf<ImpressionInterceptor>()
    var listener: ImpressionListener? = null

    var recyclerView: ViewGroup? = null

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by the tracked target; an entry here means a timer is waiting, which blocks a second
     * schedule for that target.
     */
    val pendingRunnables = LinkedHashMap<Any, Runnable>()
    /**
     * Targets that were not visible enough when last checked, keyed by target and waiting for a
     * scroll to recheck them.
     */
    private val trackedImpressions = LinkedHashMap<Any, ImpressionEntry>()
    val childTrackers = mutableSetOf<ImpressionTracker>()

    fun addInterceptor(interceptor: ImpressionInterceptor) {
        interceptors.add(interceptor)
    }

    fun trackImpression(impressionView: Any, impressionData: JSONObject) {
        val impressionEntry = ImpressionEntry(impressionData)
        when (impressionView) {
            is View -> {
                impressionEntry.view = impressionView
            }
            is VirtualImpressionView -> {
                impressionEntry.virtualView = impressionView
            }
            else -> throw IllegalArgumentException("impressionView just should instance of View or IVirtualImpressionView")
        }

        isImpressed(impressionEntry)

        when (impressionView) {
            is View -> {
                // The tag holds the latest entry for the target; the timer reads its data from the
                // tag, so re-tracking a target during the wait reports the newer data.
                impressionView.setTag(R.id.shopee_impression_sdk_data, impressionEntry)
            }
            is VirtualImpressionView -> {
                impressionView.setTag(R.id.shopee_impression_sdk_data, impressionEntry)
            }
        }

        if (isImpressed(impressionEntry)) {
            scheduleImpression(impressionEntry)
        }
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Only onScrolled rechecks visibility; scroll state changes are ignored.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkVisibility()
            }
        })
    }

    fun trackVirtualImpression(impressionView: VirtualImpressionView, impressionData: JSONObject) {
        trackImpression(impressionView, impressionData)
    }

    fun checkVisibility() {
        // A reported entry leaves trackedImpressions, so a later scroll does not report it again.
        // The loop walks a copy because a zero interval reports, and removes, right away.
        trackedImpressions.values.toList().forEach { entry ->
            if (isVisibleWithMinPercent2(entry.target(), getMinimumImpressionPercent(entry.data))) {
                scheduleImpression(entry)
            }
        }
    }

    private fun scheduleImpression(entry: ImpressionEntry) {
        val impressionView = entry.target()
        if (pendingRunnables[impressionView] != null) return

        val runnable = object : Runnable {
            override fun run() {
                pendingRunnables.remove(impressionView)

                // If the tag no longer holds an ImpressionEntry, nothing is reported; the pending
                // slot is already freed, so a later schedule can retry.
                val currentView = entry.target()
                val impressionData = when (currentView) {
                    is View -> currentView.getTag(R.id.shopee_impression_sdk_data) as? ImpressionEntry
                    is VirtualImpressionView -> currentView.getTag(R.id.shopee_impression_sdk_data) as? ImpressionEntry
                    else -> null
                }?.data ?: return

                // A target that scrolled out during the wait is parked again by isImpressed, and
                // nothing is reported until a later scroll finds it visible.
                if (!isImpressed(entry)) return
                trackedImpressions.remove(impressionView)

                // The first interceptor that returns true stops the rest and the listener; since
                // the entry has already left trackedImpressions, scrolling does not retry a vetoed
                // impression.
                for (interceptor in interceptors) {
                    if (interceptor.intercept(impressionData)) {
                        return
                    }
                }

                listener?.onImpression(impressionData)
            }
        }

        pendingRunnables[impressionView] = runnable

        // With {"impression_config":{"minimum_impression_interval_time":300}} the wait is 300 ms;
        // a missing config object or key gives 1000 ms.
        val delay = entry.data.optJSONObject("impression_config")?.optLong("minimum_impression_interval_time", 1000L) ?: 1000L

        // A zero interval reports right away
        if (delay == 0L) {
            runnable.run()
        } else {
            mainHandler.postDelayed(runnable, delay)
        }
    }

    private fun isImpressed(entry: ImpressionEntry): Boolean {
        val impressionData = entry.data
        val minimumImpressionPercent = getMinimumImpressionPercent(impressionData)
        val impressionView = entry.target()
        val isImpressed = isVisibleWithMinPercent2(impressionView, minimumImpressionPercent)
        if (!isImpressed) {
            trackedImpressions[impressionView] = entry
        }
        return isImpressed
    }

    private fun getMinimumImpressionPercent(impressionData: JSONObject): Int {
        // With no impression_config or no minimum_impression_percent key the threshold is 50; a
        // configured 80 yields 80, which is passed to isVisibleWithMinPercent2.
        val minimumImpressionPercent = impressionData.optJSONObject("impression_config")?.optInt("minimum_impression_percent", 50) ?: 50
        return minimumImpressionPercent
    }

    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            recyclerView?.let { rv ->
                rv.rebindImpressions(this, true)
            }
        } else {
            cancelPendingImpressions()
        }

        childTrackers.forEach { childTracker ->
            childTracker.setEnabled(enabled)
        }
    }

    private fun cancelPendingImpressions() {
        pendingRunnables.values.forEach { Runnable ->
            mainHandler.removeCallbacks(Runnable)
        }
        // Clearing the map, not just removing the callbacks, lets scheduleImpression accept these
        // targets again later.
        pendingRunnables.clear()
    }

    fun removeVirtualImpression(virtualImpressionView: VirtualImpressionView) {
        // Only the pending timer is cancelled; an entry parked in trackedImpressions stays there
        // and can be scheduled by a later scroll.
        pendingRunnables.remove(virtualImpressionView)?.let { Runnable ->
            mainHandler.removeCallbacks(Runnable)
        }
    }
}
