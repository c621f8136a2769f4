/*
 * Handles VirtualView events for a feed section header. An impression for the action button is
 * sent at most once per key, and the keys are kept in the delegate's reportedKeys set, which
 * survives across events.
 */
package com.dalveren.app.ui.home.native_home.engine.delegate

import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import org.json.JSONObject

class FeedSectionHeaderEventProcessor(val headerDelegate: FeedSectionHeaderDelegate) :
    IEventProcessor {
    override fun process(event: EventData?): Boolean {
        event?.let {
            if (it.mVB.name == "feedSectionHeaderActionBtn") {
                val impressionJsonString = event.mVB.ubtImpressionData

                if (!impressionJsonString.isNullOrEmpty()) {
                    val impressionJson = JSONObject(impressionJsonString)
                    // Key example: pageType "home", targetType "btn" and pageSection "feed" give
                    // "home-btn-feed". Missing fields come back from optString as empty strings,
                    // which gives "--".
                    val viewedObjectKey = impressionJson.optString("pageType") + "-" +
                            impressionJson.optString("targetType") + "-" +
                            impressionJson.optString("pageSection")
                    if (!headerDelegate.reportedKeys.contains(viewedObjectKey)) {
                        headerDelegate.reportedKeys.add(viewedObjectKey)
                        NativeHomeTracker.trackViewedObjects(impressionJson)
                    }
                }
            }
        }
        // Every event is reported as handled, whether or not it matched the button.
        return true
    }
}
