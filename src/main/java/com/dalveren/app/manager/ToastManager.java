/*
 * Singleton that shows toasts. Each show method posts an IconToastTask or ToastTask to the
 * AppThreads handler, and a null message posts nothing. The posted task then chooses between the
 * design ToastMessage and a plain Android toast using isToastEnabled.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.appkit.thread.AppThreads;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.ar.R;

import java.util.HashMap;

public class ToastManager {
    public static ToastManager instance;
    public Boolean toastEnabled = null;

    static {
        // Icon lookup table; built but never stored
        new HashMap<String, Integer>() {
            {
                put("success", R.drawable.ic_notice_successful);
                put("failure", R.drawable.ic_notice_error);
            }
        };
        instance = new ToastManager();
    }

    public static ToastManager getInstance() {
        return instance;
    }

    public final boolean isToastEnabled() {
        // The flag is read once and cached, so later calls return the stored value even if the
        // toggle changes. If the application or its session is not ready yet, false is cached and
        // returned on later calls.
        if (this.toastEnabled == null) {
            boolean enabled = false;
            if (!(ShopeeApplication.get() == null || ShopeeApplication.get().appSession == null)) {
                if (ShopeeApplication.get().appSession.getFeatureToggleManager().isEnabled("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27", Boolean.TRUE)) {
                    enabled = true;
                }
            }
            this.toastEnabled = Boolean.valueOf(enabled);
        }
        return this.toastEnabled.booleanValue();
    }

    public void showToastRes(int resolutionId) {
        showIconToast(AppKitTools.getString(resolutionId), null);
    }

    public void showToast(String message) {
        showIconToast(message, null);
    }

    public void showIconToast(String message, Integer icon) {
        if (message != null) {
            AppThreads.getInstance().handler.post(new IconToastTask(this, message, icon));
        }
    }

    public void showPlainToastRes(int resolutionId) {
        showPlainToast(AppKitTools.getString(resolutionId));
    }

    public void showPlainToast(String message) {
        if (message != null) {
            AppThreads.getInstance().handler.post(new ToastTask(this, message));
        }
    }
}
