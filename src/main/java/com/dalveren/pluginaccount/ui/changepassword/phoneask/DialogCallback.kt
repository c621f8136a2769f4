/*
 * Maps the OTP dialog's buttons onto OtpDialogListener: neutral calls onConfirm, positive calls
 * onResend and negative calls onCancel. Each handler dismisses the dialog first, because the
 * dialog is built with autoDismiss off.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import com.dalveren.materialdialogs.MaterialDialog

class DialogCallback(private val listener: OtpVerificationDialog.OtpDialogListener) : MaterialDialog.ButtonCallback() {

    override fun onNeutral(dialog: MaterialDialog?) {
        dialog?.dismiss()
        listener.onConfirm()
    }

    override fun onPositive(dialog: MaterialDialog?) {
        dialog?.dismiss()
        listener.onResend()
    }

    override fun onNegative(dialog: MaterialDialog) {
        dialog.dismiss()
        listener.onCancel()
    }
}
