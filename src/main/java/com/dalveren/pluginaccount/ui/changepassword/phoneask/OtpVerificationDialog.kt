/*
 * Builds and shows a non-cancelable OTP dialog around an OtpVerificationView, with a title, an
 * optional tip line and two stacked buttons. Button presses go through DialogCallback and cancel
 * events go through CancelListener, and both report to the caller's OtpDialogListener. Because
 * autoDismiss is off, those callbacks are what close the dialog. The dialog object is not kept, so
 * each showDialog call shows a new one.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dalveren.ar.R
import com.dalveren.materialdialogs.GravityEnum
import com.dalveren.materialdialogs.MaterialDialog

class OtpVerificationDialog constructor(private val context: Context, private val title: CharSequence, @DrawableRes private val iconRes: Int, private val tip: String?) {
    interface OtpDialogListener {
        fun onResend()
        fun onConfirm()
        fun onCancel()
    }

    var flags: Byte = 0

    fun showDialog(topString: String, bottomString: String, middleString: String?, listener: OtpDialogListener){
        val view = OtpVerificationView(context)
        view.setTitle(title)
        // A null or empty tip hides the phone line. Any other tip is shown with iconRes as its
        // left drawable.
        if (tip.isNullOrEmpty()) {
            view.phoneView.visibility = View.GONE
        } else {
            view.phoneView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            view.phoneView.text = tip
            view.phoneView.visibility = View.VISIBLE
        }
        val builder = MaterialDialog.Builder(context)
        builder.customView(view, false)
        builder.positiveText = topString
        builder.negativeText = bottomString
        builder.positiveColor = ContextCompat.getColor(context, R.color.black09)
        builder.forceStacking = true
        builder.buttonsGravity = GravityEnum.END
        builder.cancelable = false
        builder.autoDismiss = false
        builder.callback = DialogCallback(listener)
        builder.cancelListener = CancelListener(listener)
        // Each call flips bits 1 and 4: from 0 the value becomes 5, and a second call returns it
        // to 0.
        flags = (flags.toInt() xor 1 xor 4).toByte()
        builder.show()
    }
}
