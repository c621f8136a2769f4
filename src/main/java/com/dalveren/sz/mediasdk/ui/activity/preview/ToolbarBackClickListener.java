/*
 * Click handler for the toolbar's back control that calls the preview activity's onBackPressed,
 * matching the system back key.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class ToolbarBackClickListener implements View.OnClickListener {
    
    public final MediaPreviewBaseActivity activity;
    
    public ToolbarBackClickListener(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
