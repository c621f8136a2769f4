/*
 * Dialog callback: confirming finishes the hosting activity and resets the view's dismiss counter,
 * while the negative choice does nothing.
 */
package com.dalveren.app.ui.auth2.otp

import com.dalveren.materialdialogs.MaterialDialog

class ExitDialogListener(private val otpView: VerifyOtpView) : MaterialDialog.MaterialDialogCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        otpView.activity.finish()
        otpView.dismissCount = 0
    }

    override fun onNegative(dialog: MaterialDialog) {

    }
}
