package com.dalveren.app.react.modules.app.tracker

import android.app.Activity
import com.dalveren.addon.firebasetracker.TrackerProvider
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest
import com.dalveren.app.tracking.EventLogger2
import com.dalveren.app.web.WebRegister

/**
 * The app's analytics tracker for pages: a screen view is logged as "screen_view" with the screen's
 * name and the activity's class, an action under its name with its values (a JSON object) as
 * parameters. Actions without a name, or that the logger skips, are not logged.
 */
class AppTrackerModule(private val eventLogger: EventLogger2) : TrackerProvider {

    override fun setScreenName(activity: Activity, request: FirebaseSetScreenNameRequest?) {
        val name = request?.name
        if (name.isNullOrEmpty()) return
        eventLogger.logEvent2(
            "screen_view",
            mapOf<String, Any>("screen_name" to name, "screen_class" to activity.javaClass.simpleName)
        )
    }

    override fun trackAction(request: FirebaseTrackActionRequest) {
        val name = request.name
        if (name.isNullOrEmpty() || eventLogger.skippedEvents.contains(name)) return
        val values = request.values
        @Suppress("UNCHECKED_CAST")
        val params = if (values.isNullOrEmpty()) null
        else WebRegister.GSON.fromJson(values, Map::class.java) as Map<String, Any>?
        eventLogger.logEvent2(name, params)
    }
}
