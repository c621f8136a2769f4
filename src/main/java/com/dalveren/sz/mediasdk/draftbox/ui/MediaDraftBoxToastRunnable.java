/*
 * Shows the resource-deleted error state of the draft box screen, first showing the given message
 * as a toast when it is non-empty. It does nothing once the activity is finishing.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public class MediaDraftBoxToastRunnable implements Runnable {

    public final SSZMediaDraftBoxActivity activity;
    public final String message;

    public MediaDraftBoxToastRunnable(SSZMediaDraftBoxActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(activity, message, 0, false);
        }
        // Unlike the loading and network-error states, this one shows the resource-delete layout
        // and hides the network-error layout; no view is null-checked.
        activity.loadingView.setVisibility(View.GONE);
        activity.mediaEditView.setVisibility(View.GONE);
        activity.errorRootLayout.setVisibility(View.VISIBLE);
        activity.resourceDeleteLayout.setVisibility(View.VISIBLE);
        activity.networkErrorLayout.setVisibility(View.GONE);
    }
}
