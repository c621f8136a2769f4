package com.dalveren.app.tracking.impression

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.google.gson.JsonObject

/**
 * Impressions of a list's rows while its screen is started. The adapter reports the positions it
 * attaches and detaches; itemLookup gives the trackable item at a position. Each item is seen once
 * per start (by its impression id, else its position); the rows attached in one layout pass are
 * handed together to trackImpressions, which sends them under builder unless a subclass sorts
 * them itself.
 */
open class RecyclerViewImpressionObserver(
    val recyclerView: RecyclerView,
    protected val tracker: BiTracker,
    private val builder: Info.InfoBuilder?
) : LifecycleEventObserver {

    var itemLookup: ((Int) -> ImpressionTrackable?)? = null

    private var started = false
    private val attached = LinkedHashSet<Int>()
    private val seenIds = HashSet<String>()
    private val pending = ArrayList<JsonObject>()
    private val flush = Runnable { flushPending() }

    fun onViewAttached(position: Int) {
        if (position < 0) {
            return
        }
        attached.add(position)
        if (started) {
            collect(position)
        }
    }

    fun onViewDetached(position: Int) {
        attached.remove(position)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                started = true
                seenIds.clear()
                for (position in attached.toList()) {
                    collect(position)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                started = false
                flushPending()
            }
            else -> Unit
        }
    }

    open fun trackImpressions(trackingImpressions: List<JsonObject>) {
        if (builder != null) {
            tracker.trackImpression(builder, trackingImpressions)
        }
    }

    private fun collect(position: Int) {
        val item = itemLookup?.invoke(position) ?: return
        if (seenIds.add(item.trackingImpressionId ?: position.toString())) {
            pending.add(item.trackingImpressionData?.deepCopy() ?: JsonObject())
            recyclerView.removeCallbacks(flush)
            recyclerView.post(flush)
        }
    }

    private fun flushPending() {
        recyclerView.removeCallbacks(flush)
        if (pending.isNotEmpty()) {
            val impressions = ArrayList(pending)
            pending.clear()
            trackImpressions(impressions)
        }
    }
}
