package com.dalveren.app.tracking.impression

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.google.gson.JsonObject

/**
 * Impressions of a list's rows. The adapter reports the positions it attaches and detaches;
 * itemResolver gives the trackable item at a position, itemOffset rows (headers) after the first.
 * Between onStart and onStop each attached item is sent once, its data first passed to decorate,
 * under the target that builder names.
 */
class RecyclerViewImpressionObserver2(
    val recyclerView: RecyclerView,
    private val tracker: BiTracker,
    private val builder: Info.InfoBuilder,
    private val decorate: (JsonObject) -> Unit
) {
    @JvmField
    var itemResolver: ((Int) -> ImpressionTrackable?)? = null

    @JvmField
    var itemOffset: Int = 0

    private var started = false
    private val attached = LinkedHashSet<Int>()
    private val sentIds = HashSet<String>()

    fun onAttached(position: Int) {
        if (position < 0) {
            return
        }
        attached.add(position)
        if (started) {
            report(position)
        }
    }

    fun onDetached(position: Int) {
        attached.remove(position)
    }

    /** Starts a period: the rows attached now are sent, and each row attached later. */
    fun onStart() {
        started = true
        sentIds.clear()
        for (position in attached.toList()) {
            report(position)
        }
    }

    fun onStop() {
        started = false
    }

    private fun report(position: Int) {
        val item = itemResolver?.invoke(position - itemOffset) ?: return
        if (sentIds.add(item.trackingImpressionId ?: position.toString())) {
            val data = item.trackingImpressionData?.deepCopy() ?: JsonObject()
            decorate(data)
            tracker.trackImpression(builder, listOf(data))
        }
    }
}
