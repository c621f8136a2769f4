/*
 * Debounced click handler that hands the tap to the activity's onMediaLongClick and sets its
 * pageSelected flag only when that call reports success.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.view.View;

import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public class PreviewSelectListener extends DebouncedClickListener {
    public final MediaPreviewBaseActivity activity;

    public PreviewSelectListener(MediaPreviewBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        boolean isSelectSuccess = activity.onMediaLongClick(view);
        if (isSelectSuccess) {
            activity.pageSelected = true;
        }
    }
}
