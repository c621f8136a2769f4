/*
 * Switches the multiple-edit draft screen into its resource-deleted error state. It shows a toast
 * when there is a message, hides the loading and edit views, shows the error root and the
 * resource-delete layout, and hides the network-error layout.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class DraftMultipleEditErrorRunnable implements Runnable {
    public final SSZDraftMultipleEditActivity activity;
    public final String message;

    public DraftMultipleEditErrorRunnable(SSZDraftMultipleEditActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // Does nothing once the activity is finishing, so a late post cannot change views on a
        // closing screen.
        if (!this.activity.isFinishing()) {
            // A null or empty message skips the toast, but the views are still switched.
            if (!TextUtils.isEmpty(this.message)) {
                ToastUtils.showToast(this.activity, this.message, 0, false);
            }
            if (this.activity.loadingView != null) {
                this.activity.loadingView.setVisibility(View.GONE);
            }
            if (this.activity.editComposeView != null) {
                this.activity.editComposeView.setVisibility(View.GONE);
            }
            if (this.activity.errorRoot != null) {
                this.activity.errorRoot.setVisibility(View.VISIBLE);
            }
            if (this.activity.resourceDeleteLayout != null) {
                this.activity.resourceDeleteLayout.setVisibility(View.VISIBLE);
            }
            if (this.activity.networkErrorLayout != null) {
                this.activity.networkErrorLayout.setVisibility(View.GONE);
            }
        }
    }
}
