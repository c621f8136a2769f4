package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.g;

/**
 * Forwards dialog button clicks to a DialogCallback.
 */
public class ActionDialogCallback extends g.b {

    public final DialogCallback callback;

    public ActionDialogCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * b calls onConfirm and d calls onAction. A null callback throws on either, since neither
     * checks it.
     */
    @Override
    public void b(g dialog) {
        callback.onConfirm();
    }

    @Override
    public void d(g dialog) {
        callback.onAction();
    }
}
