package com.dalveren.addon.firebasetracker

import android.app.Activity
import com.dalveren.addon.firebasetracker.proto.FirebaseSetScreenNameRequest
import com.dalveren.addon.firebasetracker.proto.FirebaseTrackActionRequest

/**
 * Sends a page's screen views and actions to the analytics service.
 */
interface TrackerProvider {
    fun setScreenName(activity: Activity, request: FirebaseSetScreenNameRequest?)

    fun trackAction(request: FirebaseTrackActionRequest)
}
