/*
 * Puts the multiple-edit draft screen into its loading state: the error root is shown as the
 * container for the loading view, and the edit view and both error layouts are hidden.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

public final class DraftMultipleEditLoadingRunnable implements Runnable {
    public final SSZDraftMultipleEditActivity activity;

    public DraftMultipleEditLoadingRunnable(SSZDraftMultipleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each view reference is skipped when null, so any of them may be unbound when this runs.
        if (this.activity.errorRoot != null) {
            this.activity.errorRoot.setVisibility(View.VISIBLE);
        }
        if (this.activity.loadingView != null) {
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }
        if (this.activity.editComposeView != null) {
            this.activity.editComposeView.setVisibility(View.GONE);
        }
        if (this.activity.networkErrorLayout != null) {
            this.activity.networkErrorLayout.setVisibility(View.GONE);
        }
        if (this.activity.resourceDeleteLayout != null) {
            this.activity.resourceDeleteLayout.setVisibility(View.GONE);
        }
    }
}
