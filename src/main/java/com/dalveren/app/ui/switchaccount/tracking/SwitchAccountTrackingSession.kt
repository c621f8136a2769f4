package com.dalveren.app.ui.switchaccount.tracking

import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.ViewCommon
import com.google.gson.JsonObject

/**
 * The switch account page's events, each sent through the screen's BiTracker.
 */
class SwitchAccountTracker(private val tracker: BiTracker) {
    /** The history id of the page's views: the tracker's app session. */
    val pageId: String
        get() = tracker.appSession

    fun sendClick(targetType: String, pageSection: String = "", data: JsonObject? = null, pageType: String? = null) {
        tracker.trackSectionClick(targetType, pageSection, data, pageType)
    }

    fun sendClickEvent(targetType: String, pageSection: String, data: JsonObject?, pageType: String?) {
        tracker.trackClick(targetType, pageSection, data, pageType)
    }

    fun sendImpression(builder: Info.InfoBuilder) {
        tracker.trackImpression(builder)
    }

    fun sendImpressionWithData(builder: Info.InfoBuilder, data: List<JsonObject>) {
        tracker.trackImpression(builder, data)
    }

    fun sendView(pageType: String, viewCommon: ViewCommon, data: JsonObject?) {
        tracker.trackView(pageType, viewCommon, data)
    }
}

/** Tracking of one popup of the switch account page. */
class TrackingSession(val tracker: SwitchAccountTracker)

/**
 * One per switch account view: the page tracker, whether the next view is the first, and the
 * trackers of its popups, all sending through the same BiTracker.
 */
class SwitchAccountTrackingSession(tracker: BiTracker) {
    val biTracker = SwitchAccountTracker(tracker)
    var isFirstView = true
    val popupTracking = TrackingSession(biTracker)
    val removeAccountTracking = TrackingSession(biTracker)
}
