/*
 * Bridges the discard-confirmation dialog to the multiple-effect activity: confirming logs and
 * calls saveAndFinish(false) to leave without saving, while cancelling only logs and leaves the
 * activity open.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import android.app.Dialog
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

class DiscardDialogListener(val activity: SSZMultipleEffectActivity) : CommonDialog.CommonDialogCallback {

    override fun onDiscard(dialog: Dialog) {
        MediaUtils.logInfo("SSZMultipleEffectActivity", "finish : confirm discard changes")
        activity.saveAndFinish(false)
    }

    override fun onCancel(dialog: Dialog) {
        MediaUtils.logInfo("SSZMultipleEffectActivity", "cancel discard changes")
    }
}
