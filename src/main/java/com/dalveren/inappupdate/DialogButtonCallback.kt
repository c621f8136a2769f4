package com.dalveren.inappupdate

import com.dalveren.materialdialogs.MaterialDialog

/** Runs the given action for the dialog's positive button, and the other one, if any, for its negative. */
internal class DialogButtonCallback(
    private val positiveAction: () -> Unit,
    private val negativeAction: (() -> Unit)? = null
) : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        positiveAction()
    }

    override fun onNegative(dialog: MaterialDialog) {
        negativeAction?.invoke()
    }
}
