/*
 * Handles the two buttons of the discard-changes prompt on the multiple-sticker duration screen.
 * Discarding ends the activity with RESULT_CANCELED and fires four view-model reports. Cancelling
 * only reports the cancel tap.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.app.Activity
import android.app.Dialog
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

class DiscardDialogListener(private val activity: SSZMultipleStickerDurationActivity) :
    CommonDialog.CommonDialogCallback {
    override fun onDiscard(dialog: Dialog) {
        activity.apply {
            setResult(Activity.RESULT_CANCELED, null)
            finish()
            // finish() only schedules the close, so the reports that follow it still reach the
            // view model.
            viewModel.reportStickerTrimAction()
            viewModel.reportStickerDurationDiscardChangesPopupClickConfirm()
            viewModel.mediaEditDurationActionMediaDurationSave()
            viewModel.checkDurationChangeStickerReport()
        }
    }

    override fun onCancel(dialog: Dialog) {
        activity.viewModel.reportStickerDurationDiscardChangesPopupClickCancel()
    }
}
