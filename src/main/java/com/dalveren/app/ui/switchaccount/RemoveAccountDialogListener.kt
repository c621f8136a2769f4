/*
 * Handles the remove-account confirmation popup for one AccountItem. Cancel only records a click.
 * Confirm records a click and then, if the login store still has data and a token for that user,
 * shows progress and sends a LogoutRequest2.
 */
package com.dalveren.app.ui.switchaccount

import com.google.gson.JsonObject
import com.dalveren.app.network.request.login.LogoutRequest2
import com.dalveren.app.ui.dialog.DialogCallback

class RemoveAccountDialogListener(private val owner: SwitchAccountView, private val account: AccountItem) : DialogCallback {
    override fun onAction() {
        owner.trackingSession.removeAccountTracking.run {
            tracker.sendClickEvent("cancel", "remove_account_popup", JsonObject().apply {
                addProperty("target_user_id", account.userId)
            }, "switch_account")
        }
    }

    override fun onConfirm() {
        owner.trackingSession.removeAccountTracking.run {
            tracker.sendClickEvent("confirm", "remove_account_popup", JsonObject().apply {
                addProperty("target_user_id", account.userId)
            }, "switch_account")
        }
        owner.presenter.run {
            // If there is no stored login data or the token is null, nothing is sent and no
            // progress is shown, so the list stays unchanged. The remove-account listeners in
            // AccountEventRegistrar are what call hideProgress.
            userLoginStore.getUserLoginData(account.userId)?.let {
                it.token?.let { token ->
                    data.progress.showWithMessage(null)
                    LogoutRequest2(
                            account.userId,
                            deviceStore.deviceId,
                            token
                    ).apply {
                        register()
                        send()
                    }
                }
            }
        }
    }
}
