package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.util.Navigator
import com.dalveren.materialdialogs.MaterialDialog

/**
 * Buttons of the login-failed (device limit) dialog: OK logs out and restarts, learn more clears
 * the login state and opens the contact page.
 */
class LoginFailedDialogCallback(val host: LegacyDialogHost) : MaterialDialog.MaterialDialogCallback() {
  override fun onPositive(dialog: MaterialDialog) {
    host.resetSession()
  }

  override fun onNegative(dialog: MaterialDialog) {
    host.clearLoginState()
    Navigator(host.activity).openContactUs(true)
  }
}
