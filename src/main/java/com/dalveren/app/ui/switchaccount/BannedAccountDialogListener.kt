/*
 * Handles the two buttons of the banned-account popup: each sends a click tagged
 * banned_account_popup and dismisses the dialog, and only the positive button then navigates to
 * CONTACT_US.
 */
package com.dalveren.app.ui.switchaccount

import com.dalveren.materialdialogs.MaterialDialog

class BannedAccountDialogListener(private val view: SwitchAccountView) : MaterialDialog.ButtonCallback() {

    override fun onNegative(dialog: MaterialDialog) {
        view.trackingSession.popupTracking.tracker.sendClick("cancel", "banned_account_popup",
            pageType = "switch_account")
        dialog.dismiss()
    }

    override fun onPositive(dialog: MaterialDialog) {
        view.trackingSession.popupTracking.tracker.sendClick("contact_us", "banned_account_popup",
            pageType = "switch_account")
        dialog.dismiss()
        view.navigator.navigate("CONTACT_US")
    }
}
