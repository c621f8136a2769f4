package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.annotations.SerializedName

/**
 * One v3 tracking event: its info, and the page it happened on when known.
 */
class TrackingEvent @JvmOverloads constructor(
    @SerializedName("info") @JvmField val info: Info,
    @SerializedName("page_id") @JvmField val pageId: String? = null,
) {
    /** The tracker keeps an action as a v3 event only by this type (EventLogger). */
    @SerializedName("type")
    @JvmField
    val type: String = "v3"

    /** An event of [info] on the page [pageId]. */
    constructor(pageId: String?, info: Info) : this(info, pageId)

    /** Whether this is a v3 event: it carries its info (data of older events parses without). */
    @Suppress("SENSELESS_COMPARISON")
    fun isV3Event(): Boolean = info != null

    /** Clicks are also reported to the splogger. */
    val isClickEvent: Boolean
        get() = info.operation == "click"
}
