package com.dalveren.sz.mediasdk.ui.view.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Forwards a start-over tap to the owner's listener, read at click time. Without a listener,
 * nothing happens.
 */
public class StartOverClickListener implements View.OnClickListener {
    public final DiscardDialog owner;
    public final Dialog dialog;

    public StartOverClickListener(DiscardDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DiscardDialog.DiscardListener listener = owner.listener;
        if (listener != null) {
            listener.onStartOver(dialog);
        }
    }
}
