/*
 * Handles the two button callbacks of a MaterialDialog shown by WhatsappLoginActivity. Each
 * callback dismisses the dialog and logs a click with the page's tracking data before it acts. b
 * then only puts the page into its loading state. d checks the saved logins against the configured
 * account limit, and then either shows the new-account popup or passes the token to the presenter.
 */
package com.dalveren.app.ui.auth2.whatsapp.view

import com.google.gson.JsonObject
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.materialdialogs.MaterialDialog

class SwitchAccountDialogCallback(val page: WhatsappLoginActivity,
                                  val userId: Long,
                                  val whatsappToken: String) :
        MaterialDialog.ButtonCallback() {

    override fun b(dialog: MaterialDialog?) {
        dialog?.dismiss()

        trackPopupClick("cancel")
        page.showLoading()
    }

    override fun d(dialog: MaterialDialog?) {
        dialog?.dismiss()
        trackPopupClick("confirm")
        val presenter = page.presenter
        val loginDataList = presenter.userStoreProvider.get().all
        val isLoggedIn = loginDataList.any { it.userId == userId }
        val canAddAccount = loginDataList.size < presenter.settingConfigStoreProvider.get().switchAccountsMax
        // The limit only blocks users who are not saved yet. With switchAccountsMax 3 and 3 saved
        // logins, a userId already among them still proceeds, while an unknown one gets the popup.
        if (!isLoggedIn && !canAddAccount) {
            presenter.data.showNewAccountPopup()
        } else {
            // Moves the top screen's WhatsApp flag into AuthFlowState before the token login
            // starts. Nothing is set when there is no flag.
            presenter.data.getFlag()?.let {
                AuthFlowState.checkAccountInfo = it.enabled
            }
            presenter.handleWhatsappToken(whatsappToken)
        }
    }

    // Reports a click on the switch account popup, with the non-empty source and page type
    private fun trackPopupClick(target: String) {
        val trackingSession = page.trackingSession
        val data = JsonObject()
        val fromSource = trackingSession.fromSource
        // Null and empty values are both left out of the event data.
        if (!fromSource.isNullOrEmpty()) {
            data.addProperty("from_source", fromSource)
        }
        val pageType = trackingSession.pageType
        if (!pageType.isNullOrEmpty()) {
            data.addProperty("page_type", pageType)
        }
        trackingSession.biTracker.trackClick(target, "switch_new_account_popup", data)
    }
}
