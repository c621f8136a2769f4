package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;
import android.view.View;

/* Cancel button: tells the listener the dialog is closing (onStateChanged with false); every listener dismisses it there. Nothing happens while no listener is set. */
public class DraftSaveDialogCancelClickListener implements View.OnClickListener {

    public final DraftSaveDialog owner;
    public final Dialog dialog;

    public DraftSaveDialogCancelClickListener(DraftSaveDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DraftSaveDialog.DraftSaveDialogListener listener = owner.listener;
        if (listener != null) {
            listener.onStateChanged(dialog, false);
        }
    }
}
