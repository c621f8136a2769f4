/*
 * Shows a non-cancelable error dialog on the given Activity that offers a way back to the home
 * screen. WebErrorLoggingClient posts it after a WebView render process dies, and the dialog is
 * then tied to the Activity's lifecycle through that client. A live Activity gets the dialog, a
 * non-Activity or null context gets a toast, and a finishing Activity gets nothing.
 */
package com.dalveren.app.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.ar.R
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.materialdialogs.MaterialDialog

class ErrorDialogRunnable (private val owner: WebErrorLoggingClient, private val context: Context?) :
    Runnable {
    override fun run() {
        if (context is Activity && !context.isFinishing) {
            val dialog = AppUtils.createDialogFromResIdsWithListener(context, 0, R.string.sp_rn_exception_msg, 0, R.string.sp_label_back_to_home,
                object : MaterialDialog.MaterialDialogCallback() {
                    override fun onPositive(dialog: MaterialDialog) {
                        // Go back to the home screen, clearing the activities above it
                        val activity = context as Activity
                        val intent = Intent(activity, HomeActivity_::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        // A negative request code makes this act like startActivity, so no result
                        // comes back.
                        activity.startActivityForResult(intent, -1, null)
                    }
                })
            // Back presses and outside taps cannot close it, so only the dialog's own button does.
            dialog.setCancelable(false)
            owner.observeLifecycleForDialogDismiss(context, dialog)
        } else {
            if (context !is Activity) {
                ToastManager.instance.showToastRes(R.string.sp_error_404)
            }
        }
    }
}
