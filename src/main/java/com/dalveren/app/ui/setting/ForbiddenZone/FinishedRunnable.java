/*
 * Posted to the view once LogFillRunnable has finished. It hides the progress that
 * LogSizeClickListener showed and then shows a "Finished" toast.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView;

public final class FinishedRunnable implements Runnable {
    public final ForbiddenZonePresenter host;

    public FinishedRunnable(ForbiddenZonePresenter presenter) {
        this.host = presenter;
    }

    @Override
    public final void run() {
        ((ForbiddenZoneView) this.host.data).progress.hide();
        ToastManager.instance.showIconToast("Finished", null);
    }
}
