package com.dalveren.app.ui.auth2.signup2

import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.tracking.WhatsappPopupTracking

class SignupTracker(private val biTrackerV3: BiTracker) {
    var pageType: String? = null

    private val trackingLazy: WhatsappPopupTracking by lazy {
        WhatsappPopupTracking(biTrackerV3)
    }

    val pageTracker: WhatsappPopupTracking
        // The same tracker instance is reused, but both source fields are refreshed on every read.
        get() = trackingLazy.apply {
            this.pageType = biTrackerV3.pageType
            this.fromSource = this@SignupTracker.pageType
        }
}
