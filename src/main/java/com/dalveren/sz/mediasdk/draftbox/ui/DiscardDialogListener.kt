/*
 * Handles the two buttons of the discard confirmation dialog: confirming only logs and closes the
 * multi-edit activity, while cancelling only logs and leaves the activity open.
 */
package com.dalveren.sz.mediasdk.draftbox.ui

import android.app.Dialog
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

internal class DiscardDialogListener(private val activity: SSZDraftMultipleEditActivity) : CommonDialog.CommonDialogCallback {
    override fun onDiscard(dialog: Dialog) {
        MediaUtils.logInfo("SSZDraftMultipleEditActivity", "showDiscardDialog confirm")
        activity.finish()
    }

    override fun onCancel(dialog: Dialog) {
        MediaUtils.logInfo("SSZDraftMultipleEditActivity", "showDiscardDialog cancel")
    }
}
