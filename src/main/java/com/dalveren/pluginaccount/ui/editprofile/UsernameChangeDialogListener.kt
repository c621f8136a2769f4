package com.dalveren.pluginaccount.ui.editprofile

import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.plugins.accountfacade.data.param.EditBioParam
import com.dalveren.pluginaccount.util.DialogUtil

class UsernameChangeDialogListener(val activity: EditProfileActivity) : DialogUtil.DialogCallback {
    /**
     * Confirming does nothing.
     */
    override fun onConfirm() {}

    /**
     * Only the negative button opens the bio edit page set up for username changes, with the
     * current username and its extra.
     */
    override fun onCancel() {
        activity.navigator.replace(activity, Destination.fromPath("n/PLUGIN_EDIT_BIO_PAGE"),
                EditBioParam(activity.username,
                        R.string.pluginaccount_editable_username_change_message,
                        R.string.pluginaccount_editable_username_change_message, null, 30, 1,
                        R.string.pluginaccount_label_username, true, activity.getUsernameExtra(),
                        "EDIT_USERNAME").toJsonObject())
    }
}
