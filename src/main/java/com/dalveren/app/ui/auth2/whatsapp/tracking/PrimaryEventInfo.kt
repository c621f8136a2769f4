package com.dalveren.app.ui.auth2.whatsapp.tracking

import com.dalveren.app.tracking.trackingv3.BiTracker

/**
 * What the WhatsApp login page's new-account login popup is tracked with: the page's tracker, and
 * the page type, source and WhatsApp login token that WhatsappPageTracking sets before each use.
 */
class PrimaryEventInfo(@JvmField val biTracker: BiTracker) {
    @JvmField
    var pageType: String? = null

    @JvmField
    var token: String? = null

    @JvmField
    var fromSource: String? = null
}
