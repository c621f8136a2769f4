/*
 * Click handler that routes a back-button tap to the preview activity's onBackPressed, so it
 * behaves like the system back key.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class PreviewBackClickListener implements View.OnClickListener {

    public final MediaPreviewBaseActivity activity;

    public PreviewBackClickListener(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
