/*
 * Click handler that asks the preview activity to select its current media, acting only when a
 * current media exists and the pager's current item is below the media count.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

public final class SelectMediaClickListener implements View.OnClickListener {
    
    public final MediaPreviewBaseActivity activity;
    
    public SelectMediaClickListener(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        if (activity.currentMedia != null) {
            if (activity.previewPager.getCurrentItem() < activity.getMediaCount()) {
                activity.onMediaClick(view, activity.currentMedia);
            }
        }
    }
}
