/*
 * Wraps a dismiss listener so that it runs only while the anchor layout carries no tag; setting
 * any tag on the anchor stops the forwarding.
 */
package com.dalveren.app.ui.dialog;

import android.content.DialogInterface;
import android.widget.FrameLayout;

public final class DismissListenerWrapper implements DialogInterface.OnDismissListener {

    public final AnchorLayout anchorView;
    public final DialogInterface.OnDismissListener dismissListener;

    public DismissListenerWrapper(AnchorLayout anchorView, DialogInterface.OnDismissListener listener) {
        this.anchorView = anchorView;
        this.dismissListener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // AnchorLayout fits in a FrameLayout variable, so it is a FrameLayout subtype.
        FrameLayout anchorView = this.anchorView;
        DialogInterface.OnDismissListener dismissListener = this.dismissListener;

        // The anchor and the wrapped listener must both be non-null when a dismissal arrives.
        if ((anchorView).getTag() == null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }
}
