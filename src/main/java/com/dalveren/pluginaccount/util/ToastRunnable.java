/*
 * Logs a message and then shows it as a toast. Whether the design-system ToastMessage or the
 * platform Toast is used depends on a feature flag read at run time. Being a Runnable, it can be
 * handed to any executor or handler, with the message and context fixed at construction.
 */
package com.dalveren.pluginaccount.util;

import android.content.Context;
import android.widget.Toast;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.design.toast.ToastMessage;
import com.dalveren.pluginaccount.AccountFeatureProvider;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(String message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        Logger2.log("BBToastManager:%s", this.message);
        // The flag is read on every run, so a toggle change affects the next toast without
        // recreating this object.
        if (AccountFeatureProvider.Companion.getInstance().getMainComponent().getFeatureToggle().isFeatureOn("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27")) {
            new ToastMessage(this.message).display(0);
        } else {
            // Fallback path: a short platform Toast shown with the context stored at construction.
            Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
        }
    }
}
