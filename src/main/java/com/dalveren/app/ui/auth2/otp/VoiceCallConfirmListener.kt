package com.dalveren.app.ui.auth2.otp

import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog

/**
 * The voice-call prompt shown when SMS can't be sent (send-code errors 38 and 23500151): "call me"
 * asks for the code by voice call (channel 2); cancel leaves the screen as it is.
 */
class VoiceCallConfirmListener(private val otpView: VerifyOtpView) : OtpConfirmationDialog.Listener {
    override fun onPositive() {
        otpView.presenter.requestOtp(2, true)
    }

    override fun onNegative() {
    }

    override fun onNeutral() {
    }
}
