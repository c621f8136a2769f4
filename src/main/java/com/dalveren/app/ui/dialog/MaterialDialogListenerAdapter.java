package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.g;

/**
 * Forwards dialog button clicks to a MaterialDialogListener, if one is set.
 */
public class MaterialDialogListenerAdapter extends g.b {

    public final MaterialDialogListener callback;

    public MaterialDialogListenerAdapter(MaterialDialogListener callback) {
        this.callback = callback;
    }

    /**
     * The dialog is passed through unchanged. A null callback makes both b and d do nothing.
     */
    @Override
    public void b(g dialog) {
        if (callback != null) {
            callback.onPositive(dialog);
        }
    }

    @Override
    public void d(g dialog) {
        if (callback != null) {
            callback.onNegative(dialog);
        }
    }
}
