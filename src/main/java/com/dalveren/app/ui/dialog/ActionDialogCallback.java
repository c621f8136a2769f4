/*
 * Sends b to the callback's onConfirm and d to its onAction; the callback is not null-checked, so
 * it must be non-null before any click.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Forwards dialog button clicks to a DialogCallback.
 */
public class ActionDialogCallback extends MaterialDialog.ButtonCallback {

    public final DialogCallback callback;

    public ActionDialogCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void b(MaterialDialog dialog) {
        callback.onConfirm();
    }

    @Override
    public void d(MaterialDialog dialog) {
        callback.onAction();
    }
}
