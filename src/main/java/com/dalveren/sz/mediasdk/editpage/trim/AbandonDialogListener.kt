/*
 * Callback for the trimmer's abandon prompt: discarding finishes the activity and reports the
 * abandon with its source, and cancelling does nothing.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.app.Dialog
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

class AbandonDialogListener(val activity: SSZMultipleTrimmerActivity) : CommonDialog.CommonDialogCallback {

    override fun onDiscard(dialog: Dialog) {
        activity.apply {
            finish()
            viewModel.reportVideoAbandon(fromSource)
        }
    }

    override fun onCancel(dialog: Dialog) {
    }
}
