/*
 * Answers the discard dialog: its positive button has the activity report a user cancel, and its
 * negative button does nothing.
 */
package com.dalveren.pluginaccount.ui.editprofile.bio

import com.dalveren.materialdialogs.MaterialDialog

class DiscardDialogCallback(val activity: EditProfileBioActivity) : MaterialDialog.MaterialDialogCallback() {

  override fun onNegative(materialDialog: MaterialDialog) {}

  override fun onPositive(materialDialog: MaterialDialog) {
    activity.sendUserCancelled()
  }
}
