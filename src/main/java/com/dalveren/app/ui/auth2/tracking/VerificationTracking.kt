/*
 * Reports which channel a verification click used, giving email priority over phone.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker

class VerificationTracking(val biTrackerV3: BiTracker) {

    fun trackVerificationMethod(
        targetType: String,
        emailAddress: String?,
        phoneNumber: String?,
    ) {
        // When both are set, email wins; when both are null or empty, the method returns without
        // sending an event.
        val verificationMethod =
            if (!emailAddress.isNullOrEmpty()) {
                "email"
            } else if (!phoneNumber.isNullOrEmpty()) {
                "phone"
            } else {
                return
            }

        val params = JsonObject().apply {
            addProperty("verification_method", verificationMethod)
        }
        biTrackerV3.trackClick(targetType, params)
    }
}
