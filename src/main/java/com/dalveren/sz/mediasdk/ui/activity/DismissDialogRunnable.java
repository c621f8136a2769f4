/*
 * Runnable that dismisses the activity's loading dialog through dismissSafely when one exists;
 * with no dialog it does nothing.
 */
package com.dalveren.sz.mediasdk.ui.activity;

public class DismissDialogRunnable implements Runnable {
    public final SSZMediaActivity activity;

    public DismissDialogRunnable(final SSZMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismissSafely();
        }
    }
}
