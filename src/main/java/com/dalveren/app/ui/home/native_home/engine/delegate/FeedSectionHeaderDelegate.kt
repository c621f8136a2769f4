package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.vaf.framework.VafContext

/**
 * What the feed section header's event processor shares with the engine: the engine, its
 * VafContext and the viewed-object keys already reported.
 */
class FeedSectionHeaderDelegate(val engine: TangramEngine) {

    val vafContext: VafContext = engine.getService(VafContext::class.java)

    /** Cleared when the home tab is hidden, so the header is reported again once it returns. */
    val reportedKeys = mutableSetOf<String>()

    fun onHomeTabVisibilityChanged(event: Event) {
        if (event.args["visible"] != "true") {
            reportedKeys.clear()
        }
    }
}
