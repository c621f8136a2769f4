/*
 * Cancel callbacks that clear DeepLinkOpener's dial or SMS error-dialog flag when that dialog is
 * cancelled, so a later failed launch can show it again.
 */
package com.dalveren.app.util.deeplink

import com.dalveren.app.ui.dialog.CancelCallback

class CancelListener private constructor(private val type: Int) : CancelCallback {
    override fun onCancel() {
        // 0: dial error dialog, 1: SMS error dialog
        when (type) {
            0 -> DeepLinkOpener.dialDialogShown = false
            1 -> DeepLinkOpener.smsDialogShown = false
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val DIAL_CANCEL = CancelListener(0)

        @JvmField
        val SMS_CANCEL = CancelListener(1)
    }
}
