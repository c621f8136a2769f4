package com.dalveren.design.snackbar

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/**
 * Something a snackbar does for the user: primaryAction on a tap on the message,
 * secondaryAction on the action button or the icon.
 */
interface SnackbarAction {
    fun onAction(snackbar: Snackbar)
}

/**
 * Told when the action button is clicked and when the snackbar goes away other than through its
 * action.
 */
interface SnackbarListener {
    fun onActionClicked(snackbar: Snackbar, dismissable: Boolean) {}

    fun onDismissed(snackbar: Snackbar, event: Int) {}
}

/**
 * A dismissal through the action button runs the request's secondaryAction; any other dismissal
 * goes to its listener.
 */
internal class SnackbarShownCallback(
    private val snackbar: Snackbar,
    private val request: SnackbarRequest,
    private val context: Context
) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (event == DISMISS_EVENT_ACTION) {
            request.secondaryAction?.onAction(snackbar)
        } else {
            request.listener?.onDismissed(snackbar, event)
        }
    }
}

/**
 * A tap on the message runs the request's primaryAction, and dismisses a dismissable snackbar.
 */
internal class SnackbarClickListener(
    private val snackbar: Snackbar,
    private val request: SnackbarRequest,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val action = request.primaryAction ?: return
        action.onAction(snackbar)
        if (request.dismissable) {
            snackbar.dismiss()
        }
    }
}

/**
 * A tap on the icon runs the request's secondaryAction, and dismisses a dismissable snackbar.
 */
internal class IconClickListener(
    private val request: SnackbarRequest,
    private val snackbar: Snackbar,
    private val dismissable: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        request.secondaryAction?.onAction(snackbar)
        if (dismissable) {
            snackbar.dismiss()
        }
    }
}
