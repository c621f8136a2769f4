/*
 * Reports clicks in the signup page's "other_methods" section, adding from_source only when it is
 * non-empty and always sending has_sub_cta as false.
 */
package com.dalveren.app.ui.auth2.signup2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker

class SignupTrackingInfo(
    val biTrackerV3: BiTracker,
    val fromSource: String?
) {

    fun trackClick(targetType: String) {
        biTrackerV3.trackSectionClick(
            targetType,
            "other_methods",
            JsonObject().apply {
                fromSource?.let {
                    if (it.isNotEmpty()) addProperty("from_source", it)
                }
                addProperty("has_sub_cta", false)
            },
        )
    }
}
