/*
 * Relays discard and cancel events to whatever callback the toast controller holds at the moment
 * of the event. The controller can therefore swap or clear its callback after this forwarder is
 * registered, and when no callback is set the events are dropped.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;

public class DialogCallbackForwarder implements CommonDialog.CommonDialogCallback {
    public final CameraToastController controller;

    public DialogCallbackForwarder(CameraToastController controller) {
        this.controller = controller;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        CommonDialog.CommonDialogCallback c = controller.dialogCallback;
        if (c != null) {
            c.onDiscard(dialog);
        }
    }

    @Override
    public void onCancel(Dialog dialog) {
        CommonDialog.CommonDialogCallback c = controller.dialogCallback;
        if (c != null) {
            c.onCancel(dialog);
        }
    }
}
