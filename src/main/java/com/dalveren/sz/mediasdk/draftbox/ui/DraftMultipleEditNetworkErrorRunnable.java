/*
 * Shows the retryable error state of the multiple-edit draft screen. The error root and
 * network-error layout are shown, and the loading, edit and resource-delete views are hidden. The
 * retry button and the two error texts are then filled from string resources. The networkError
 * flag picks which pair of texts appears.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class DraftMultipleEditNetworkErrorRunnable implements Runnable {
    public final SSZDraftMultipleEditActivity activity;
    /**
     * True selects the network-error title and check text; false selects the no-network pair.
     */
    public final boolean networkError;

    public DraftMultipleEditNetworkErrorRunnable(SSZDraftMultipleEditActivity activity, boolean networkError) {
        this.activity = activity;
        this.networkError = networkError;
    }

    @Override
    public final void run() {
        if (this.activity.errorRoot != null) {
            this.activity.errorRoot.setVisibility(View.VISIBLE);
        }
        if (this.activity.loadingView != null) {
            this.activity.loadingView.setVisibility(View.GONE);
        }
        if (this.activity.editComposeView != null) {
            this.activity.editComposeView.setVisibility(View.GONE);
        }
        if (this.activity.networkErrorLayout != null) {
            this.activity.networkErrorLayout.setVisibility(View.VISIBLE);
        }
        if (this.activity.resourceDeleteLayout != null) {
            this.activity.resourceDeleteLayout.setVisibility(View.GONE);
        }
        // The retry label is set on every run, before the branch, so it is filled whichever pair
        // of texts follows.
        if (this.activity.retryButton != null) {
            this.activity.retryButton.setText(AppKitTools.getString(R.string.media_sdk_btn_draft_retry));
        }
        // Example: posted with true, the title gets media_sdk_tip_draft_network_error and the
        // content media_sdk_tip_draft_network_check; with false they get
        // media_sdk_tip_draft_no_network and media_sdk_tip_draft_no_network_check.
        if (this.networkError) {
            TextView textView = this.activity.errorTitle;
            if (textView != null) {
                textView.setText(AppKitTools.getString(R.string.media_sdk_tip_draft_network_error));
            }
            textView = this.activity.errorContent;
            if (textView != null) {
                textView.setText(AppKitTools.getString(R.string.media_sdk_tip_draft_network_check));
            }
        } else {
            TextView textView = this.activity.errorTitle;
            if (textView != null) {
                textView.setText(AppKitTools.getString(R.string.media_sdk_tip_draft_no_network));
            }
            textView = this.activity.errorContent;
            if (textView != null) {
                textView.setText(AppKitTools.getString(R.string.media_sdk_tip_draft_no_network_check));
            }
        }
    }
}
