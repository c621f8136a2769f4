/*
 * Runnable, posted by ToastManager.showIconToast, that logs the message and then shows it. It uses
 * a ToastMessage with the optional icon when the manager's toast flag is on, and a plain Android
 * toast otherwise.
 */
package com.dalveren.app.manager;

import android.widget.Toast;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.design.toast.ToastMessage;

public final class IconToastTask implements Runnable {
    public final ToastManager toastManager;
    public final String message;
    public final Integer icon;

    public IconToastTask(ToastManager toastManager, String message, Integer icon) {
        this.toastManager = toastManager;
        this.message = message;
        this.icon = icon;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastManager toastManager = this.toastManager;
        String message = this.message;
        Integer icon = this.icon;
        Logger2.log("BBToastManager:%s", message);
        if (toastManager.isToastEnabled()) {
            new ToastMessage(message, icon).show();
        } else {
            // This path drops the icon; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(ShopeeApplication.context, message, 0).show();
        }
    }
}
