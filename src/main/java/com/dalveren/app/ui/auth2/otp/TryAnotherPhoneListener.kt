package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ui.dialog.DialogCallback

/**
 * The "try another phone number" prompt (send-code error 23500051): OK closes the OTP screen so the
 * user can enter another number; cancel keeps it.
 */
class TryAnotherPhoneListener(private val otpView: VerifyOtpView) : DialogCallback {
    override fun onConfirm() {
        otpView.dismiss()
    }
}
