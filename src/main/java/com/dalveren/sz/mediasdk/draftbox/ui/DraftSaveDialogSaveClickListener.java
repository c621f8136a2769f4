package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;
import android.view.View;

/* Save button: hands the dialog to the listener's onSave. Nothing happens while no listener is set. */
public class DraftSaveDialogSaveClickListener implements View.OnClickListener {

    public final DraftSaveDialog owner;
    public final Dialog dialog;

    public DraftSaveDialogSaveClickListener(DraftSaveDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DraftSaveDialog.DraftSaveDialogListener listener = owner.listener;
        if (listener != null) {
            listener.onSave(dialog);
        }
    }
}
