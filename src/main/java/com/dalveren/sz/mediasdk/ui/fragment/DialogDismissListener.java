/*
 * Clears the controller's discard dialog reference when that dialog is dismissed; the identity
 * check stops a late dismissal of an older dialog from clearing a newer one.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.DialogInterface;

import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardDialog;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CameraToastController controller;

    public DialogDismissListener(CameraToastController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DiscardDialog dd = controller.dialog;
        if (dd != null && dd.dialog == dialog) {
            controller.dialog = null;
        }
    }
}
