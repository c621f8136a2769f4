/*
 * Shows an icon toast reading "Error " plus the throwable's message, then hides the progress
 * indicator on the presenter's view. As a Runnable, it can be posted to whichever thread the
 * caller chooses.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public final class ErrorToastRunnable implements Runnable {
    public final ForbiddenZonePresenter presenter;
    public final Throwable throwable;

    @Override
    public final void run() {
        ForbiddenZonePresenter forbiddenZonePresenter = this.presenter;
        ToastManager toastManager = ToastManager.instance;
        StringBuilder message = new StringBuilder("Error ");
        // A null message is appended as the text "null", which gives "Error null".
        message.append(this.throwable.getMessage());
        toastManager.showIconToast(message.toString(), null);
        ((ForbiddenZoneView) forbiddenZonePresenter.data).progress.hide();
    }

    public ErrorToastRunnable(ForbiddenZonePresenter forbiddenZonePresenter, Throwable th) {
        this.presenter = forbiddenZonePresenter;
        this.throwable = th;
    }
}
