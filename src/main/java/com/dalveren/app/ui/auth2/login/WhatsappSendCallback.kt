package com.dalveren.app.ui.auth2.login

import com.dalveren.app.ui.dialog.MaterialDialogListener
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The continue popup before the login page sends the WhatsApp login message. As on the sign-up
 * page, the negative button proceeds: it records that the user confirmed and sends the message;
 * the positive button only dismisses.
 */
class WhatsappSendCallback(private val view: LoginView) : MaterialDialogListener {
    override fun onPositive(dialog: MaterialDialog?) {
        dialog?.dismiss()
        view.trackingSession.getPopupTracking().trackCancel()
    }

    override fun onNegative(dialog: MaterialDialog?) {
        dialog?.dismiss()
        view.trackingSession.getPopupTracking().trackContinue()
        view.whatsappAuthStoreLazy.get().preference.set(true)
        view.startWhatsappLogin()
    }
}
