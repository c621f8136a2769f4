/*
 * Handles the two answers to the back-confirmation dialog. Discard reports stickers as
 * "back_confirm", asks the compose view's view model to close the page, logs, and finishes the
 * activity. Cancel reports "back_cancel" plus a give-up cancel and leaves the page open.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Dialog
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

class BackConfirmDialogListener(private val activity: SSZMultipleEditActivity) : CommonDialog.CommonDialogCallback {
    override fun onDiscard(dialog: Dialog) {
        activity.composeView?.let {
            it.reportStickers("back_confirm")
            it.viewModel?.doClosePage()
        }
        MediaUtils.logInfo("SSZMultipleEditActivity", "onPositive :  点击了确定关闭")
        // Finishing happens even when composeView or its viewModel is null, so the page always
        // closes on discard.
        activity.finish()
    }

    override fun onCancel(dialog: Dialog) {
        activity.composeView?.let {
            it.reportStickers("back_cancel")
            it.viewModel?.reportEditGiveUpCancel()
        }
        MediaUtils.logInfo("SSZMultipleEditActivity", "onNegative : 放弃了关闭")
    }
}
