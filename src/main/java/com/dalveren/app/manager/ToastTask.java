/*
 * Runnable, posted by ToastManager.showPlainToast, that logs the message and shows it without an
 * icon. It calls ToastMessage.display(0) when the manager's toast flag is on, and shows a short
 * Android toast otherwise.
 */
package com.dalveren.app.manager;

import android.widget.Toast;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.design.toast.ToastMessage;

public final class ToastTask implements Runnable {
    public final ToastManager toastManager;
    public final String message;

    public ToastTask(ToastManager toastManager, String message) {
        this.toastManager = toastManager;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastManager toastManager = this.toastManager;
        String message = this.message;
        Logger2.log("BBToastManager:%s", message);
        if (toastManager.isToastEnabled()) {
            new ToastMessage(message).display(0);
        } else {
            Toast.makeText(ShopeeApplication.context, message, 0).show();
        }
    }
}
