/*
 * Logs an OTP-input tracking event each time the verification code field's text ends an edit at
 * exactly six characters. The session id and scenario data come from the owning activity's
 * tracker.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneverify

import android.text.Editable
import android.text.TextWatcher
import com.dalveren.pluginaccount.tracking.model.EventAction
import com.dalveren.pluginaccount.tracking.model.EventInfo
import com.dalveren.pluginaccount.tracking.model.TrackingEvent2

/**
 * TextWatcher for OTP input field.
 * Tracks OTP completion when 6 digits are entered.
 */
class OtpInputWatcher(private val activity: PhoneVerifyActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val tracker = activity.tracker
        // A null Editable ends the callback with nothing logged.
        val length = s?.length ?: return
        // Only a length of exactly 6 logs. Any later edit that again leaves 6 characters logs
        // again: deleting one digit and retyping it gives a second event.
        if (length != OTP_LENGTH) return

        val sessionId = tracker.sessionId()
        val data = tracker.buildData()
        EventAction(
            TrackingEvent2(
                sessionId,
                EventInfo("verify_phone", "", "otp_input_bar", "action_input_otp", "", data),
            ),
        ).log()
    }

    companion object {
        private const val OTP_LENGTH = 6
    }
}
