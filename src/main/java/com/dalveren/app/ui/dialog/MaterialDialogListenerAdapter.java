/*
 * Maps b to onPositive and d to onNegative, passing the dialog along; when the listener is a
 * DialogCallback, its defaults then route these to onConfirm and onAction through
 * DialogCallbackHelper.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Forwards dialog button clicks to a MaterialDialogListener, if one is set.
 */
public class MaterialDialogListenerAdapter extends MaterialDialog.ButtonCallback {

    public final MaterialDialogListener callback;

    public MaterialDialogListenerAdapter(MaterialDialogListener callback) {
        this.callback = callback;
    }

    @Override
    public void b(MaterialDialog dialog) {
        if (callback != null) {
            callback.onPositive(dialog);
        }
    }

    @Override
    public void d(MaterialDialog dialog) {
        if (callback != null) {
            callback.onNegative(dialog);
        }
    }
}
