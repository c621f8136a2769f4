/*
 * Tracks login-page clicks, naming the page from the current login mode and tagging each event
 * with the inherited from_source when it is non-empty.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker

class LoginTracking(biTrackerV3: BiTracker) : BaseTracking(biTrackerV3) {

    private val popupTracking: Lazy<WhatsappPopupTracking> = lazy {
        WhatsappPopupTracking(biTrackerV3)
    }

    /**
     * Created once, but its page type and source are refreshed on every call so it follows the
     * current mode.
     */
    fun getPopupTracking(): WhatsappPopupTracking {
        return popupTracking.value.apply {
            pageType = getPageType()
            fromSource = this@LoginTracking.fromSource
        }
    }

    /**
     * Any mode other than 1 or 0 falls back to "login".
     */
    fun getPageType(): String {
        return when (loginMode) {
            1 -> "login_with_sms"
            0 -> "login_with_password"
            else -> "login"
        }
    }

    fun buildParams() =
        JsonObject().apply {
            fromSource?.let { if (it.isNotEmpty()) addProperty("from_source", it) }
        }

    fun trackClick(targetType: String) {
        biTracker.trackSectionClick(
            targetType = targetType,
            params = buildParams(),
            pageType = getPageType(),
        )
    }

    var loginMode = 0

    /** True until the page's first view has been tracked; later views are tracked as returns. */
    var isInitialView = true

    var enabled = true
}
