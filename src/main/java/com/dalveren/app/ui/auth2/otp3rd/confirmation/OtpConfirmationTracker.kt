/*
 * Sends analytics events and page views for the OTP confirmation popup. The payload is built from
 * the parent OtpTracking state. Nothing is sent unless the presenter's delegate is a sign-up,
 * phone-login or password-login flow.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.tracking.OtpTracking

class OtpConfirmationTracker(private val parent: OtpTracking) {
    private val trackingManager: BiTracker = parent.biTracker
    /**
     * Read each time a payload is built. resolveOptionType does not set it, so callers must assign
     * its result here.
     */
    var optionType: Int = 1

    private fun isEligibleState(): Boolean {
        val currentPresenter = parent.presenter
        return currentPresenter.delegate is SignUpFlow || currentPresenter.delegate is PhoneLoginFlow || currentPresenter.delegate is LoginWithPasswordFlow
    }

    private fun buildPayload() = JsonObject().apply {
        addProperty("id", parent.requestId)
        addProperty("phone", parent.presenter.encodedPhoneNumber)
        addProperty("scenario", parent.getScenario())
        // from_source is left out when it is null or empty.
        parent.fromSource?.let {
            if (it.isNotEmpty()) addProperty("from_source", it)
        }
        addProperty("flow", parent.flow)
        addProperty("wa_installment_status", parent.waInstallationResult)
        addProperty("current_channel", parent.currentChannel)
        addProperty("option_type", optionType)
    }

    /**
     * Branches are checked in order. Dialog flags 7 give 2, while flags 5, or 0 before any show,
     * give 1.
     */
    fun resolveOptionType(dialog: OtpConfirmationDialog): Int {
        return when {
            dialog.hasFlags(1, 2, 4) -> 2
            dialog.hasFlags(1, 2) -> 3
            dialog.hasFlags(1, 2, 4) -> 1
            else -> 1
        }
    }

    fun trackEvent(eventName: String) {
        if (!isEligibleState()) return

        trackingManager.trackEvent(eventName, "otp_confirmation_popup", buildPayload())
    }

    fun trackPageView() {
        if (!isEligibleState()) return

        val infoBuilder = Info.InfoBuilder.builder()
            .withPageSection("otp_confirmation_popup")
        // The page view carries a list with one payload in it.
        trackingManager.trackPageView(infoBuilder, listOf(buildPayload()))
    }
}
