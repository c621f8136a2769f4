/*
 * On a retry tap, posts the loading state to the UI thread and then asks the activity to load the
 * draft data again.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.view.View;

public final class DraftMultipleEditRetryClickListener implements View.OnClickListener {
    public final SSZDraftMultipleEditActivity activity;

    public DraftMultipleEditRetryClickListener(SSZDraftMultipleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.runOnUiThread(new DraftMultipleEditLoadingRunnable(activity));
        activity.loadDraftData();
    }
}
