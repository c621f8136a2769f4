/*
 * Builds analytics payloads for the OTP verification screen and sends them through BiTracker.
 * Every payload reads the phone number and flow delegate from the presenter, so the presenter must
 * be assigned before any build or track call; callers set the other fields as the screen changes.
 * buildBasicData holds the identifying fields, and buildData adds flow, WhatsApp status and
 * current channel. The verify, other-method and resend methods return early unless enabled, while
 * trackNewOtpRequest is gated by the one-shot newOtpPending flag instead.
 */
package com.dalveren.app.ui.auth2.tracking

import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.auth2.flow.LoginFlow
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow
import com.dalveren.app.ui.auth2.flow.PasswordResetFlow
import com.dalveren.app.ui.auth2.flow.PhoneLoginFlow
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.otp.OtpPresenter
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationTracker

class OtpTracking(val biTracker: BiTracker) {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, which every
     * payload builder and getScenario would hit.
     */
    lateinit var presenter: OtpPresenter
    var requestId = ""
    /**
     * Armed by callers and cleared by trackNewOtpRequest, so each arming yields at most one
     * new-OTP event.
     */
    var newOtpPending = false
    var enabled = false
    var fromSource: String? = null
    var attemptCount = 0

    var flow = 5

    val confirmationPresenter by lazy {
        OtpConfirmationTracker(this)
    }

    var currentChannel = 1
    var waInstallationResult: String = "unknown"
    var waRegistrationStatus: Int? = null
    var waRegistrationStatusTimestamp: Int? = null

    /**
     * The first matching type wins, so a delegate that matches several types gets the earliest
     * label. Any other delegate yields an empty scenario.
     */
    fun getScenario(): String {
        return when (presenter.delegate) {
            is SignUpFlow -> "sign_up"
            is PhoneLoginFlow -> "login_with_sms"
            is PasswordResetFlow -> "forgot_password"
            is LoginWithPasswordFlow -> "login_with_password"
            is LoginFlow -> "bind_account"
            else -> ""
        }
    }

    fun track(targetType: String) {
        biTracker.track(targetType, buildBasicData())
    }

    /**
     * from_source is left out when it is null or empty, so the key is absent rather than blank.
     */
    fun buildBasicData() = JsonObject().apply {
        addProperty("phone", presenter.encodedPhoneNumber)
        addProperty("id", requestId)
        addProperty("scenario", getScenario())
        fromSource?.let {
            if (it.isNotEmpty()) {
                addProperty("from_source", it)
            }
        }
    }

    /**
     * The WhatsApp registration fields are added only once they are non-null.
     * wa_installation_result reads "unknown" until a caller sets it.
     */
    fun buildData() = JsonObject().apply {
        addProperty("phone", presenter.encodedPhoneNumber)
        addProperty("id", requestId)
        addProperty("scenario", getScenario())
        fromSource?.let {
            if (it.isNotEmpty()) {
                addProperty("from_source", it)
            }
        }
        addProperty("flow", flow)
        addProperty("wa_installation_result", waInstallationResult)
        waRegistrationStatus?.let { addProperty("wa_registration_status", it) }
        waRegistrationStatusTimestamp?.let { addProperty("wa_registration_status_timestamp", it) }
        addProperty("current_channel", currentChannel)
    }

    /**
     * Maps a numeric option to its method label, for example 3 gives "whatsApp"; 4 and any
     * unlisted value give "other_method".
     */
    fun toMethodType(option: Int): String {
        return when (option) {
            2 -> {
                "voice"
            }
            3 -> {
                "whatsApp"
            }
            1 -> {
                "sms"
            }
            5 -> {
                "Zalo"
            }
            6 -> {
                "Viber"
            }
            else -> {
                "other_method"
            }
        }
    }

    fun trackVerifyResult(verifyResult: Int, coolDownTimeLeft: Int) {
        if (!enabled) return
        val data = buildData().apply {
            addProperty("verification_result", verifyResult)
            addProperty("cool_down_time_left", coolDownTimeLeft)
        }
        biTracker.trackEvent("action_otp_verify", data)
    }

    fun trackNewOtpRequest() {
        // The flag is cleared even when nothing was sent. A second call without re-arming
        // therefore sends no event.
        if (newOtpPending) {
            biTracker.trackAction("action_get_new_otp", "", "", buildBasicData())
        }
        newOtpPending = false
    }

    fun trackOtherMethod(clickOption: Int, methodType: String, coolDownTimeLeft: Int) {
        if (!enabled) return
        val data = buildData().apply {
            addProperty("click_option", clickOption)
            addProperty("method_type", methodType)
            addProperty("cool_down_time_left", coolDownTimeLeft)
        }
        biTracker.track("other_method", data)
    }

    fun trackOtherMethodInfo(clickOption: Int, methodType: String) {
        if (!enabled) return
        val info = Info.InfoBuilder.builder().withTargetType("other_method")
        val data = buildData().apply {
            addProperty("click_option", clickOption)
            addProperty("method_type", methodType)
        }
        // trackInfo takes a map rather than a JsonObject, so the payload is converted with toMap
        // first.
        biTracker.trackInfo(info, data.toMap())
    }

    fun trackResend(clickOption: Int) {
        if (!enabled) return
        val data = buildData().apply {
            addProperty("click_option", clickOption)
        }
        biTracker.track("resend", data)
    }

    fun trackResendInfo(clickOption: Int) {
        if (!enabled) return
        val info = Info.InfoBuilder.builder().withTargetType("resend")
        val data = buildData().apply {
            addProperty("click_option", clickOption)
        }
        biTracker.trackInfo(info, data.toMap())
    }
}
