package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.dialog.DialogCallback

/**
 * Confirmation of unlinking LINE while it is the current login method: OK sends the same request
 * as an unlink that needs no confirmation.
 */
class LineUnlinkDialogCallback(private val layout: SocialAccountsLayout) : DialogCallback {
    override fun onConfirm() {
        layout.presenter.requestUserInfo(false)
    }
}
