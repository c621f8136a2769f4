package com.dalveren.impression

import android.view.View
import com.dalveren.impression.delegate.VirtualImpressionView
import org.json.JSONObject

/** One tracked impression: its data and the real or virtual view that shows it. */
class ImpressionEntry(val data: JSONObject) {
    var view: View? = null
    var virtualView: VirtualImpressionView? = null

    /** The view being tracked, the real one first. */
    fun target(): Any = view ?: virtualView ?: throw IllegalStateException("impression entry has no view")
}
