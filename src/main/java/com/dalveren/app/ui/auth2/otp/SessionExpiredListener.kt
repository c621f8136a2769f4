package com.dalveren.app.ui.auth2.otp

import com.dalveren.materialdialogs.MaterialDialog

/**
 * The OK of the "login session expired" prompt (send-code error 7): the OTP screen closes, as the
 * code can no longer be used.
 */
class SessionExpiredListener(private val otpView: VerifyOtpView) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        otpView.dismiss()
    }
}
