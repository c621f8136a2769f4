/*
 * Handles the permission dialog: the positive action opens settings through
 * PermissionSettingsHelper, passing 10001, and leaves the activity open, while cancelling closes
 * the multi-edit activity.
 */
package com.dalveren.sz.mediasdk.draftbox.ui

import android.app.Dialog
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionSettingsHelper
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

internal class PermissionDialogListener(private val activity: SSZDraftMultipleEditActivity)
    : CommonDialog.CommonDialogCallback {
    override fun onDiscard(dialog: Dialog) {
        PermissionSettingsHelper.openSettings(activity, 10001)
    }

    override fun onCancel(dialog: Dialog) {
        activity.finish()
    }
}
