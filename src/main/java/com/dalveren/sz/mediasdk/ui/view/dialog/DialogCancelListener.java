/*
 * Forwards the dialog's cancel event to the CommonDialog callback. It passes the stored Dialog
 * instead of the DialogInterface argument, so onCancel receives the same object as the button
 * listeners.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final CommonDialog commonDialog;
    public final Dialog dialog;

    public DialogCancelListener(CommonDialog commonDialog, Dialog dialog) {
        this.commonDialog = commonDialog;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (commonDialog.callback != null) {
            commonDialog.callback.onCancel(this.dialog);
        }
    }

}
