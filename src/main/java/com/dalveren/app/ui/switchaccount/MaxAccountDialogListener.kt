package com.dalveren.app.ui.switchaccount

import com.dalveren.materialdialogs.MaterialDialog

/**
 * The dialog shown when the maximum number of accounts is already saved has only an OK button: it
 * logs a max_account_popup click, as the banned-account dialog does, and dismisses the dialog.
 */
class MaxAccountDialogListener(private val view: SwitchAccountView) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        view.trackingSession.popupTracking.tracker.sendClick("ok", "max_account_popup",
            pageType = "switch_account")
        dialog.dismiss()
    }
}
