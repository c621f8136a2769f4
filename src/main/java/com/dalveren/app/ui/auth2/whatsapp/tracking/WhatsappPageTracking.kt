/*
 * Supplies this page's tracking event objects and stamps each one with the current pageType and
 * with the last WhatsApp login token kept by WhatsappLoginUriHandler.
 */
package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.tracking.BaseTracking
import com.dalveren.app.ui.auth2.whatsapp.proxy.WhatsappLoginUriHandler

class WhatsappPageTracking(biTrackerV3: BiTracker) : BaseTracking(biTrackerV3) {
    var pageType: String = biTrackerV3.pageType
    private val primaryEvent = lazy {
        PrimaryEventInfo(biTrackerV3)
    }

    private val secondaryEvent = lazy {
        SwitchAccountTrackingInfo(biTrackerV3)
    }

    /**
     * Each lazy instance is built once and reused. Every call overwrites its pageType and token,
     * so a changed pageType or a cleared token shows up on the next call.
     */
    fun getPrimaryEvent(): PrimaryEventInfo {
        return primaryEvent.value.apply {
            this.pageType = this@WhatsappPageTracking.pageType
            this.token = WhatsappLoginUriHandler.getLastToken()
        }
    }

    fun getSecondaryEvent(): SwitchAccountTrackingInfo {
        return secondaryEvent.value.apply {
            this.pageType = this@WhatsappPageTracking.pageType
            this.token = WhatsappLoginUriHandler.getLastToken()
        }
    }
}
