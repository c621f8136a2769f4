/*
 * Handles the buttons of the delete-all-logs prompt: positive and negative presses go through
 * DialogCallbackHelper, and the action step redraws the log view's list.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.ui.dialog.DialogCallbackHelper
import com.dalveren.materialdialogs.MaterialDialog

class DeleteLogsDialogCallback(val view: FzLoggerView) : DialogCallback {

    override fun onConfirm() {

    }

    override fun onPositive(dialog: MaterialDialog?) {
        DialogCallbackHelper.invokePositive(this, dialog)
    }

    override fun onNegative(dialog: MaterialDialog?) {
        DialogCallbackHelper.invokeNegative(this, dialog)
    }

    /**
     * Redraws the rows with the adapter's existing items; the item list itself is not changed
     * here.
     */
    override fun onAction() {
        view.mAdapter.notifyDataSetChanged()
    }

}
