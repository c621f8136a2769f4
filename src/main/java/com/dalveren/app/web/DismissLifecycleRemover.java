/*
 * Removes a lifecycle observer from its owner when a dialog is dismissed, so the observer gets no
 * more lifecycle events after that.
 */
package com.dalveren.app.web;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class DismissLifecycleRemover implements DialogInterface.OnDismissListener {
    public final LifecycleObserver lifecycleObserver;
    public final Context context;
    public DismissLifecycleRemover(Context context, LifecycleObserver observer) {
        this.context = context;
        this.lifecycleObserver = observer;

    }
    /**
     * The stored context must be a LifecycleOwner, or the cast throws ClassCastException on
     * dismiss.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ((LifecycleOwner) this.context).getLifecycle().removeObserver(this.lifecycleObserver);
    }
}
