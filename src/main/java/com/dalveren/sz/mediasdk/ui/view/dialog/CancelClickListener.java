/*
 * Forwards a tap on the dialog's cancel button to the owning DiscardDialog's listener through
 * onCancel. The listener is read at click time, so it can be set after construction.
 */
package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final DiscardDialog owner;
    public final Dialog dialog;

    public CancelClickListener(DiscardDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DiscardDialog.DiscardListener listener = owner.listener;
        if (listener != null) {
            // Passes false for isBackPressed, because this path is a button tap and not the back
            // key.
            listener.onCancel(dialog, false);
        }
    }
}
