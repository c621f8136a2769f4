/*
 * Builds and logs verify_phone tracking events. Every event carries one session id, taken from the
 * current time in milliseconds the first time it is read, plus a JSON object holding the current
 * scenario. Setting scenario later changes the data of following events but not the session id.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify

import com.google.gson.JsonObject
import com.dalveren.pluginaccount.tracking.model.EventAction
import com.dalveren.pluginaccount.tracking.model.EventInfo
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2
import com.dalveren.pluginaccount.tracking.model.ViewedObjects

/**
 * Tracker for PhoneVerifyActivity.
 * Builds the tracking data and logs impressions for the phone verification page.
 */
class PhoneVerifyTracker {

    var scenario: String? = null

    /**
     * lazy runs SAOfferReplyData once, on first access, so all events from one tracker share the
     * same id.
     */
    private val sessionId: String by lazy(SAOfferReplyData)

    fun sessionId(): String = sessionId

    /**
     * A new JsonObject is built on each call, so it reflects the scenario at that moment.
     */
    fun buildData(): JsonObject {
        return JsonObject().apply {
            addProperty("scenario", scenario)
        }
    }

    /**
     * Impressions wrap the data in ViewedObjects, while clicks pass it directly.
     */
    fun trackImpression(targetType: String) {
        EventAction(
            TrackingEvent2(
                sessionId(),
                EventInfo(
                    "verify_phone",
                    "",
                    targetType,
                    "impression",
                    "",
                    ViewedObjects(mutableListOf(buildData())),
                ),
            ),
        ).log()
    }

    /** Logs a click on the given target of the phone verification page. */
    fun trackClick(targetType: String) {
        EventAction(
            TrackingEvent2(
                sessionId(),
                EventInfo("verify_phone", "", targetType, "click", "", buildData()),
            ),
        ).log()
    }
}
