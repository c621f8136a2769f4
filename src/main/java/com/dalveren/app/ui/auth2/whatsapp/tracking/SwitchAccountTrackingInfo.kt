package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.dalveren.app.tracking.trackingv3.BiTracker

/**
 * What the WhatsApp login page's switch-account popup is tracked with: the page's tracker, and the
 * page type and WhatsApp login token that WhatsappPageTracking sets before each use.
 */
class SwitchAccountTrackingInfo(@JvmField val biTracker: BiTracker) {
    @JvmField
    var pageType: String? = null

    @JvmField
    var token: String? = null
}
