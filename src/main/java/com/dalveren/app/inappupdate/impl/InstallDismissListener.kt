package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.dalveren.design.snackbar.SnackbarListener

/**
 * Dismissal of the install snackbar (a downloaded update waits to be installed) other than through its action: swiped away, timed out or replaced. The offer
 * counts as cancelled, so onCancel is called.
 */
class InstallDismissListener(private val onCancel: () -> Unit) : SnackbarListener {
    override fun onDismissed(snackbar: Snackbar, event: Int) {
        onCancel.invoke()
    }
}
