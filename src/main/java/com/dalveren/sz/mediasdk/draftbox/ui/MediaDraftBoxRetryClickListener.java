/*
 * On a retry tap, posts the draft box loading state to the UI thread and then asks the activity to
 * fetch the draft data again.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

public class MediaDraftBoxRetryClickListener implements View.OnClickListener {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxRetryClickListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.runOnUiThread(
                new MediaDraftBoxListRunnable(activity)
        );
        activity.fetchDraftData();
    }
}
