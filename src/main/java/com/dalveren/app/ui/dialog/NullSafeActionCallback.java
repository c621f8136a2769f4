/*
 * b reaches onConfirm and d reaches onAction; with a null callback both clicks do nothing. The
 * other ButtonCallback methods stay as the base class defines them.
 */
package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Forwards dialog button clicks to a DialogCallback, if one is set.
 */
public class NullSafeActionCallback extends MaterialDialog.ButtonCallback {

    public final DialogCallback callback;

    public NullSafeActionCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void b(MaterialDialog dialog) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void d(MaterialDialog dialog) {
        if (callback != null) {
            callback.onAction();
        }
    }
}
