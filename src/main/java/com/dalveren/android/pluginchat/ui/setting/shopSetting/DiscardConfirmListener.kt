package com.dalveren.android.pluginchat.ui.setting.shopSetting

import android.app.Activity
import com.dalveren.android.pluginchat.ui.dialog.ConfirmCallback

/**
 * Confirming the discard prompt drops the edited auto-reply and closes the screen as cancelled;
 * cancelling keeps editing.
 */
class DiscardConfirmListener(private val view: SetAutoReplyView) : ConfirmCallback {
    override fun onConfirm() {
        view.activity.setResult(Activity.RESULT_CANCELED)
        view.activity.finish()
    }

    override fun onCancel() {
    }
}
