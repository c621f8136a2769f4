/*
 * Receives processor events for a media activity and acts on that activity's views: it shows and
 * updates its loading dialog, hides its cover view, and posts a delayed dialog-dismiss runnable.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

import com.dalveren.sz.mediasdk.util.processor.BaseProcessor;

public class SSZMediaActivityCallback implements BaseProcessor.ProcessorListener {
    public final SSZMediaActivity activity;

    public SSZMediaActivityCallback(SSZMediaActivity activity) {
        this.activity = activity;
    }

    public void scheduleDelayedAction() {
        SSZMediaActivity activity = this.activity;
        // Posting through a view queues the runnable on the UI thread 100 ms later.
        activity.functionBottomContainer.postDelayed(new DismissDialogRunnable(activity), 100);
    }

    public void hideTrackView() {
        if (this.activity.actionCoverView != null) {
            this.activity.actionCoverView.setVisibility(View.GONE);
        }
    }

    public void updateProgress(int val) {
        if (this.activity.loadingDialog != null) {
            // The dialog is shown on every update, so the first progress value also makes it
            // visible.
            this.activity.loadingDialog.show();
            this.activity.loadingDialog.setProgress(val);
        }
    }
}
