/*
 * Relays the platform cancel event to the handler's onCancel; the DialogInterface argument is
 * ignored, and the handler must be non-null.
 */
package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;

/**
 * To bind a CancelCallback object to an OnCancelListener.
 */
public class OnCancelRelay implements DialogInterface.OnCancelListener {

    public final CancelCallback cancelHandler;

    public OnCancelRelay(CancelCallback cancelHandler) {
        this.cancelHandler = cancelHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelHandler.onCancel();
    }
}
