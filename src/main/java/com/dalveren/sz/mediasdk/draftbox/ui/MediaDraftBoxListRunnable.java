/*
 * Puts the draft box screen into its loading state: the error root and loading view are shown, and
 * the edit view and both error layouts are hidden.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

public class MediaDraftBoxListRunnable implements Runnable {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxListRunnable(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorRootLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.mediaEditView.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.GONE);
        activity.resourceDeleteLayout.setVisibility(View.GONE);
    }
}
