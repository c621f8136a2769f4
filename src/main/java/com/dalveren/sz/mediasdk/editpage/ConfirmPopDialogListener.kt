/*
 * Routes the confirmation pop's buttons to the activity's view model. Only the discard button also
 * finishes the activity.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Dialog
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

class ConfirmPopDialogListener(private val activity: SSZMultipleEditActivity): CommonDialog.CommonDialogCallback {
    override fun onDiscard(dialog: Dialog) {
        activity.viewModel?.confirmationPopButtonClick();
        activity.finish()
    }

    override fun onCancel(dialog: Dialog) {
        activity.viewModel?.confirmationPopClose();
    }

}
