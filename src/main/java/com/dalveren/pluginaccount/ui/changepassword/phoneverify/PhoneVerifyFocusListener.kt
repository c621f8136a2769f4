package com.dalveren.pluginaccount.ui.changepassword.phoneverify

import android.view.View

/**
 * Focus change listener for OTP input field.
 * Tracks impression when OTP field gains focus.
 */
class PhoneVerifyFocusListener(private val activity: PhoneVerifyActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only gaining focus is tracked, so each refocus logs another impression.
        if (hasFocus) {
            activity.tracker.trackImpression(
                "otp_input_bar",
            )
        }
    }
}
