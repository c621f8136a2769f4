/*
 * Builds and shows a confirmation dialog for OTP delivery. Its content view shows a title and,
 * when present, the phone number with an icon. Three buttons forward to a Listener. showDialog
 * also records in flags which button layout it used, and callers can read that back through
 * hasFlags.
 */
package com.dalveren.app.ui.auth2.otp3rd.confirmation

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dalveren.app.ui.base.PageLifecycle
import com.dalveren.app.ui.common.DialogHelper.BaseDialogBuilder
import com.dalveren.ar.R
import com.dalveren.materialdialogs.GravityEnum
import com.dalveren.materialdialogs.MaterialDialog
import kotlin.experimental.and
import kotlin.experimental.or
import kotlin.experimental.xor

class OtpConfirmationDialog(
    private val context: Context,
    private val title: CharSequence,
    @DrawableRes val phoneIconRes: Int,
    private val phone: String?,
    private val cancelable: Boolean
) {
    /**
     * Bits are set in showDialog. After each call, 1 and 4 are
     * set, plus 2 if a neutral button was added.
     */
    private var flags: Byte = 0

    /**
     * ORs all arguments into one mask and returns true only if every bit of the mask is set. With
     * no arguments the mask is 0, so it returns true.
     */
    fun hasFlags(vararg actions: Byte): Boolean {
        var actionFlags: Byte = 0

        actions.forEach { actionFlags = actionFlags or it }

        // Infix and binds tighter than ==. Example: flags 5 with hasFlags(1, 2) gives 5 and 3 = 1,
        // which is not 3, so the result is false.
        return flags and actionFlags == actionFlags
    }

    fun showDialog(
        topString: String,
        bottomString: String,
        neutralText: String?,
        listener: Listener
    ) {
        // onFinishInflate is called by hand here, before txtPhone and setTitle are used.
        val view = OtpVerificationContentView(context).apply init@{
            onFinishInflate()

            setTitle(title)

            // A null or empty phone hides the row entirely instead of showing a blank number with
            // its icon.
            if (phone.isNullOrEmpty()) {
                txtPhone.visibility = View.GONE
            } else {
                txtPhone.setCompoundDrawablesWithIntrinsicBounds(phoneIconRes, 0, 0, 0)
                txtPhone.text = phone
                txtPhone.visibility = View.VISIBLE
            }
        }

        // A PageLifecycle context gets BaseDialogBuilder. Any other context falls back to the
        // plain MaterialDialog builder.
        val dialogBuilder =
            if (context is PageLifecycle)
                BaseDialogBuilder(context)
            else
                MaterialDialog.Builder(context)

        dialogBuilder.apply {
            customView(view, false)
            positiveText = topString
            negativeText = bottomString
            positiveColor = ContextCompat.getColor(context, R.color.black09)
            autoDismiss = true
            buttonsGravity = GravityEnum.END
            // The qualified this is needed because, inside apply, cancelable refers to the
            // builder's own property.
            this.cancelable = this@OtpConfirmationDialog.cancelable
            canceledOnTouchOutside = false
            callback = object : MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog) {
                    listener.onPositive()
                }

                override fun onNegative(dialog: MaterialDialog) {
                    listener.onNegative()
                }

                override fun onNeutral(dialog: MaterialDialog) {
                    listener.onNeutral()
                }
            }
        }

        // Flags 1 and 4 are always set, flag 2 only when a neutral button is shown
        flags = 1
        // Assigning 1 first clears any neutral bit left from an earlier call, so the result is 5
        // or 7.
        flags = flags or 4

        // Both a null and an empty string leave the dialog without a neutral button.
        if (!neutralText.isNullOrEmpty()) {
            dialogBuilder.neutralText = neutralText
            flags = flags or 2
        }

        dialogBuilder.show()
    }

    /**
     * The other-methods button appears only when more than one channel exists. For example, two
     * channels give flags 7, while one channel or none gives 5.
     */
    fun showChannelChoice(availableChannels: List<Int>, listener: Listener) {
        showDialog(
            topString = context.getString(R.string.sp_label_send),
            bottomString = context.getString(R.string.sp_label_cancel),
            neutralText = if (availableChannels.size > 1) context.getString(R.string.sp_label_other_methods) else null,
            listener
        )
    }

    interface Listener {
        fun onPositive()

        fun onNegative()

        fun onNeutral()
    }
}
