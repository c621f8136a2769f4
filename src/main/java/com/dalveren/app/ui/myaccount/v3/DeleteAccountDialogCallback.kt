/*
 * Handles the account deletion confirmation dialog. Cancel dismisses it, and confirm opens a
 * deletion flow chosen by a feature toggle, using the navigator held by the AccountSettingsView.
 */
package com.dalveren.app.ui.myaccount.v3

import com.dalveren.app.util.RouteConstants
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.Destination

class DeleteAccountDialogCallback(private val accountView: AccountSettingsView) :
    MaterialDialog.MaterialDialogCallback() {
    override fun onNegative(dialog: MaterialDialog?) {
        // Requires a non-null dialog; a null one throws.
        dialog!!.dismiss()
    }

    /**
     * With the accountDeletion toggle on, the router opens rn/DELETE_ACCOUNT_ENTRY with the app
     * session. Otherwise the DELETE_ACCOUNT web page opens.
     */
    override fun onPositive(dialog: MaterialDialog?) {
        val navigator = accountView.mNavigator
        // Prefer the React Native deletion flow when it is enabled
        if (navigator.featureToggleManager.isEnabled("accountDeletion", null)) {
            navigator.router.navigate(navigator.appSession, Destination.fromPath("rn/DELETE_ACCOUNT_ENTRY"))
        } else {
            navigator.goToWebPage(RouteConstants.DELETE_ACCOUNT)
        }
    }
}
