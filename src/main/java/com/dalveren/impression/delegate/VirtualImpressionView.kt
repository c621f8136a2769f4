package com.dalveren.impression.delegate

import com.dalveren.impression.ImpressionTracker

/** A view drawn without an android View of its own that still reports impressions. */
interface VirtualImpressionView {
    /** Whether at least minPercent (0-100) of it is on screen. */
    fun isVisibleWithMinPercent(minPercent: Int): Boolean

    fun setTag(key: Int, tag: Any?)

    fun getTag(key: Int): Any?

    /** A view that checks and reports its own impressions when the tracker rebinds. */
    interface RebindableImpressionView {
        /** Returns true when it handled its impressions, so its children need no check. */
        fun checkAndRebindImpression(impressionTracker: ImpressionTracker): Boolean
    }
}
