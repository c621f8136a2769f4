/*
 * Routes discard dialog events to whatever listener the camera toast controller holds at the
 * moment each event fires, rather than at construction. Replacing or clearing
 * delegate.dialogListener later therefore takes effect on the next event.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;

import com.dalveren.sz.mediasdk.ui.view.dialog.DiscardDialog;

/**
 * Forwards each discard dialog callback to the delegate's dialogListener.
 */
public class DelegatingDialogListener
        implements DiscardDialog.DiscardListener {
    public final CameraToastController delegate;

    public DelegatingDialogListener(CameraToastController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCancel(Dialog dialog, boolean fromKeyboard) {
        // A null listener means the event is dropped silently for all three callbacks.
        DiscardDialog.DiscardListener listener = this.delegate.dialogListener;
        if (listener != null) {
            listener.onCancel(dialog, fromKeyboard);
        }
    }

    @Override
    public void onDiscard(Dialog dialog) {
        DiscardDialog.DiscardListener listener = this.delegate.dialogListener;
        if (listener != null) {
            listener.onDiscard(dialog);
        }
    }

    @Override
    public void onStartOver(Dialog dialog) {
        DiscardDialog.DiscardListener listener = this.delegate.dialogListener;
        if (listener != null) {
            listener.onStartOver(dialog);
        }
    }
}
