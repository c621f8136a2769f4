/*
 * Sends signup-page click events, each with a fresh set of shared parameters built from the
 * presenter's source and the WhatsApp install status.
 */
package com.dalveren.app.ui.auth2.signup2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.signup2.SignupPresenter
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper

class SignupTracking(val biTrackerV3: BiTracker) {

    /**
     * Must be assigned before buildCommonParams or trackingInfo is first used, or the lateinit
     * access throws.
     */
    lateinit var basePresenter: SignupPresenter<*>

    /**
     * Built on first access, so it keeps the fromSource value from that moment and does not see
     * later changes.
     */
    val trackingInfo by lazy {
        SignupTrackingInfo(biTrackerV3, basePresenter.fromSource)
    }

    fun buildCommonParams() = JsonObject().apply {
        basePresenter.fromSource?.let { if (it.isNotEmpty()) addProperty("from_source", it) }
        addProperty("abtest", "enable")
        addProperty("has_sub_cta", false)
        WhatsappHelper.getInstallStatus().status.let { addProperty("wa_installed_status", it) }
    }

    fun trackEvent(targetType: String) {
        biTrackerV3.trackClick(targetType, buildCommonParams())
    }
}
