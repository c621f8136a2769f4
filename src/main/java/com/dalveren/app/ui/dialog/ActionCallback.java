/*
 * Adapts a DialogCallback to the dialog's button callback: b reports onConfirm and then dismisses,
 * while d dismisses first and then reports onAction. A null listener still lets both handlers
 * dismiss.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

public class ActionCallback extends MaterialDialog.ButtonCallback {
    public final DialogCallback listener;

    public ActionCallback(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void b(MaterialDialog dialog) {
        // on negative
        if (listener != null) listener.onConfirm();
        dialog.dismiss();
    }

    @Override
    public void d(MaterialDialog dialog) {
        // on positive
        dialog.dismiss();
        if (listener != null) listener.onAction();
    }
}
