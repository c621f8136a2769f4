/*
 * On confirm, runs the host's positive handler, sets the login-in-progress flag and opens a help
 * page; on cancel, only runs the host's negative handler.
 */
package com.dalveren.app.ui.base.legacydelegate

import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.util.Navigator
import com.dalveren.materialdialogs.MaterialDialog

class AcceptDialogCallback(val host: LegacyDialogHost) : MaterialDialog.MaterialDialogCallback() {
  override fun onPositive(dialog: MaterialDialog) {
    host.handlePositive()

    LoginPrefs.loginInProgress = true
    Navigator(host.activity).openHelpPage("3841")
  }

  override fun onNegative(dialog: MaterialDialog) {
    host.handleNegative()
  }
}
