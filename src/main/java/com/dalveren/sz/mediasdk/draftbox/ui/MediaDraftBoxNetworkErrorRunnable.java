/*
 * Shows the retryable error state of the draft box screen and fills the retry label and the two
 * error texts from resources. The networkError flag chooses between the network-error pair and the
 * no-network pair.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public class MediaDraftBoxNetworkErrorRunnable implements Runnable {

    public final SSZMediaDraftBoxActivity activity;
    public final boolean networkError;

    public MediaDraftBoxNetworkErrorRunnable(SSZMediaDraftBoxActivity activity,
            boolean networkError) {
        this.activity = activity;
        this.networkError = networkError;
    }

    @Override
    public void run() {
        // No view here is null-checked, so every view field used must be bound before this is
        // posted.
        activity.errorRootLayout.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.mediaEditView.setVisibility(View.GONE);
        activity.networkErrorLayout.setVisibility(View.VISIBLE);
        activity.resourceDeleteLayout.setVisibility(View.GONE);
        activity.retryText.setText(AppKitTools.getString(R.string.media_sdk_btn_draft_retry));
        // Example: true sets the title to media_sdk_tip_draft_network_error and the content to
        // media_sdk_tip_draft_network_check.
        if (networkError) {
            activity.errorTitleText.setText(
                    AppKitTools.getString(R.string.media_sdk_tip_draft_network_error));
            activity.errorContentText.setText(
                    AppKitTools.getString(R.string.media_sdk_tip_draft_network_check));
        } else {
            activity.errorTitleText
                    .setText(AppKitTools.getString(R.string.media_sdk_tip_draft_no_network));
            activity.errorContentText.setText(
                    AppKitTools.getString(R.string.media_sdk_tip_draft_no_network_check));
        }
    }
}
