/*
 * Tracks the "continue with WhatsApp" popup: an impression when it is shown and a section click
 * for continue or cancel. Every event is tagged with the page type and a non-empty source.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info

class WhatsappPopupTracking(val biTrackerV3: BiTracker) {

    /**
     * Stays empty unless the owner assigns it, as LoginTracking.getPopupTracking does before
     * returning this tracker.
     */
    var pageType: String = ""
    var fromSource: String? = null

    fun trackPageView() {
        biTrackerV3.trackImpression(
            Info.InfoBuilder.builder()
                .withPageType(pageType)
                .withPageSection("continue_with_whatsapp_popup"),
            listOf(JsonObject().apply {
                fromSource?.let {
                    if (it.isNotEmpty()) addProperty("from_source", it)
                }
            }),
        )
    }

    fun trackContinue() {
        biTrackerV3.trackSectionClick(
            "continue",
            "continue_with_whatsapp_popup",
            JsonObject().apply {
                fromSource?.let {
                    if (it.isNotEmpty()) addProperty("from_source", it)
                }
            },
            pageType,
        )
    }

    fun trackCancel() {
        biTrackerV3.trackSectionClick(
            "cancel",
            "continue_with_whatsapp_popup",
            JsonObject().apply {
                fromSource?.let {
                    if (it.isNotEmpty()) addProperty("from_source", it)
                }
            },
            pageType,
        )
    }
}
