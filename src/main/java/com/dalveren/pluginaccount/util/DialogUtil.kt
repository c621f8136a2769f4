/*
 * Builds and shows the plugin's confirm dialogs. showResourceDialog resolves resource ids to
 * strings and hands them to showDialog, which builds a MaterialDialog and maps its buttons onto
 * DialogCallback through MaterialDialogAdapter. showWhatsAppConfirmDialog instead shows an
 * OtpVerificationDialog, wired to the same callback type through PhoneAskDialogAdapter.
 */
package com.dalveren.pluginaccount.util

import android.content.Context
import android.view.View
import com.amulyakhare.textie.f
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.pluginaccount.ui.changepassword.phoneask.OtpVerificationDialog

object DialogUtil {
    fun showResourceDialog(context: Context, messageResId: Int, positiveResId: Int?, negativeResId: Int?, cancelable: Boolean = true, callback: DialogCallback?) {
        val message = AppKitTools.string(messageResId)
        // A null id leaves that button out, because showDialog skips null text.
        val positive = if (positiveResId == null) null else AppKitTools.string(positiveResId)
        val negative = if (negativeResId == null) null else AppKitTools.string(negativeResId)
        showDialog(context, message, positive, negative, cancelable, callback)
    }

    fun showDialog(context: Context, message: String, positive: String?, negative: String?, cancelable: Boolean, callback: DialogCallback?) {
        val dialogBuilder = MaterialDialog.Builder(context)
        dialogBuilder.content(message)
                .cancelable(cancelable)
                .contentColor(AppKitTools.color(R.color.pa_black87))
                .positiveColor(AppKitTools.color(R.color.pa_primary))
        // Null or empty text adds no button, so a dialog can end up with none, one or both
        // buttons.
        if (negative != null && !negative.isEmpty()) {
            dialogBuilder.negativeText(negative)
        }
        if (positive != null && !positive.isEmpty()) {
            dialogBuilder.positiveText(positive)
        }
        // Without a callback, button presses are not reported back to the caller.
        callback?.let { dialogBuilder.callback(MaterialDialogAdapter(it)) }
        dialogBuilder.show()
    }

    internal class MaterialDialogAdapter(private val callback: DialogCallback) : MaterialDialog.MaterialDialogCallback() {

        override fun onPositive(materialDialog: MaterialDialog) {
            callback.onConfirm()
        }

        override fun onNegative(materialDialog: MaterialDialog) {
            callback.onCancel()
        }
    }

    /**
     * DialogCallback has only two methods, so the OTP dialog's three events are folded onto them
     * here.
     */
    internal class PhoneAskDialogAdapter(private val callback: DialogCallback) : OtpVerificationDialog.OtpDialogListener {
        override fun onConfirm() {
            callback.onConfirm()
        }

        override fun onResend() {
            callback.onCancel()
        }

        override fun onCancel() {
            callback.onConfirm()
        }
    }

    /**
     * Callers implement this to learn which button was pressed.
     */
    interface DialogCallback {
        fun onConfirm()
        fun onCancel()
    }

    fun showWhatsAppConfirmDialog(context: Context, contact: String?, negativeText: Int, positiveText: Int, callBack: DialogCallback) {
        // A null or empty contact passes null to the dialog instead of being formatted.
        val contactNumber: String? = if (contact.isNullOrEmpty()) null else PhoneNumberConfig.format(contact, 0)

        // Dialog title with the WhatsApp label formatted into it
        val textie = f(context, context.resources.getString(R.string.pluginaccount_label_otp_3rd_confirm_dialog_title))
        val whatsAppFormat = textie.c(R.string.pluginaccount_label_whatsapp).b()
        whatsAppFormat.f = true
        whatsAppFormat.a.a()
        // The resulting text becomes the dialog's title.
        val confirmText = textie.f()

        // The WhatsApp icon and the possibly null formatted number go with the title.
        val dialog = OtpVerificationDialog(context, confirmText, R.drawable.pa_ic_whatsapp, contactNumber)
        // The button ids are resolved to strings here, and the positive text goes first.
        dialog.showDialog(context.getString(positiveText), context.getString(negativeText), null, PhoneAskDialogAdapter(callBack))
    }

    interface DialogItemSelectCallback {
        fun onItemSelected(dialog: MaterialDialog, itemView: View, position: Int, text: CharSequence)
    }
}
