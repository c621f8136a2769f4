/*
 * Turns a dialog cancel event into a call to the OTP listener's onCancel, the same hook
 * DialogCallback's negative button uses.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import android.content.DialogInterface

class CancelListener(private val listener: OtpVerificationDialog.OtpDialogListener) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        listener.onCancel()
    }
}
