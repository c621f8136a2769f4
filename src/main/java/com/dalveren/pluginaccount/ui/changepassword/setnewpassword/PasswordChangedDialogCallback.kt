/*
 * Handles the OK button of the password-changed dialog by showing the activity's loading dialog,
 * closing the dialog, then logging the user out.
 */
package com.dalveren.pluginaccount.ui.changepassword.setnewpassword

import com.dalveren.materialdialogs.MaterialDialog

class PasswordChangedDialogCallback(private val activity: SetNewPasswordActivity?) :
        MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog?) {
        activity!!.loadingProgress.show()
        dialog!!.dismiss()
        activity.iAccountPluginMainApp.onLogout()
    }
}
