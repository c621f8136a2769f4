/*
 * Builds the property set attached to each tracking event on the phone signup screen from the
 * presenter's sources, the A/B toggle and the WhatsApp install status; presenter must be assigned
 * before the first call, or the lateinit access throws.
 */
package com.dalveren.app.ui.auth2.signup2.phone

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig2
import com.dalveren.app.ui.auth2.whatsapp.helper.WhatsappHelper

class PhoneTrackingSession(val biTrackerV3: BiTracker) {

    lateinit var presenter: PhoneSignUpPresenter

    fun buildTrackingData(): JsonObject = JsonObject().apply {
        addProperty("acquisition_source", presenter.acquisitionSource ?: "")
        // A null acquisition source becomes an empty string, while a null or empty from_source is
        // left out entirely.
        presenter.fromSource?.let {
            if (it.isNotEmpty()) addProperty("from_source", it)
        }

        addProperty("abtest", if (SignupConfig2.abTestEnabled) "enable" else "disable")
        WhatsappHelper.getInstallStatus().status.let { addProperty("wa_installed_status", it) }
    }
}
