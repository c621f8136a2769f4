/*
 * Handles the OK button of the dialog shown after a successful reset for a logged-out user. It
 * pushes navigation data built from the page tag and the navigation parameter's newPassword field,
 * then dismisses the dialog.
 */
package com.dalveren.pluginaccount.ui.changepassword.setnewpassword

import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.accountfacade.data.popdata.PopData2

class RedirectDialogCallback(private val activity: SetNewPasswordActivity?) :
        MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        val popData =
            PopData2(
                "n/PLUGIN_SET_NEW_PASSWORD_PAGE",
                activity!!.navigationParam.newPassword
            )

        activity.navigator.push(activity,popData.toJsonObject())

        dialog.dismiss()
    }
}
