/*
 * Shows the activity's loading dialog, creating it on first use and storing it in the activity's
 * loadingDialog field so later runs reuse the same instance.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;

public final class ShowLoadingDialogRunnable implements Runnable {
    public final SSZMediaTemplateFullscreenPreviewActivity activity;

    public ShowLoadingDialogRunnable(SSZMediaTemplateFullscreenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SSZMediaTemplateFullscreenPreviewActivity activity = this.activity;
        // The null check means only one dialog is created for each activity, however many check
        // runnables post this.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity);
        }
        activity.loadingDialog.showLoading();
    }
}
