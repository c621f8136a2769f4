/*
 * Back button on the template preview that clears the activity's fileDeleted flag before running
 * the normal back handling.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.view.View;

public class TemplatePreviewBackClickListener implements View.OnClickListener {
    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewBackClickListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so back handling sees the flag as false.
        activity.fileDeleted = false;
        activity.onBackPressed();
    }
}
