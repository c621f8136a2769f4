package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.dalveren.design.snackbar.SnackbarListener

/**
 * Dismissal of the update snackbar (a flexible update is on offer) other than through its action: swiped away, timed out or replaced. The offer
 * counts as cancelled, so onCancel is called.
 */
class FlexibleDismissListener(private val onCancel: () -> Unit) : SnackbarListener {
    override fun onDismissed(snackbar: Snackbar, event: Int) {
        onCancel.invoke()
    }
}
