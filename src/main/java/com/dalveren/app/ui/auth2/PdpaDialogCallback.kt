package com.dalveren.app.ui.auth2

import com.dalveren.materialdialogs.MaterialDialog

/**
 * Button callback of the PDPA consent dialog. Accept (positive) and decline (neutral) both close
 * the popup and hand on to the callback that showPdpaPopup was given.
 */
class PdpaDialogCallback(private val callback: () -> Unit) : MaterialDialog.ButtonCallback() {

    override fun d(dialog: MaterialDialog) {
        callback()
    }

    override fun c(dialog: MaterialDialog) {
        callback()
    }
}
