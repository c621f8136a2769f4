package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.annotations.SerializedName

/**
 * One v3 tracking event: its info, and the page it happened on when known.
 */
class TrackingEvent @JvmOverloads constructor(
    @SerializedName("info") @JvmField val info: Info,
    @SerializedName("page_id") @JvmField val pageId: String? = null,
) {
    /** Clicks are also reported to the splogger. */
    val isClickEvent: Boolean
        get() = info.operation == "click"
}
