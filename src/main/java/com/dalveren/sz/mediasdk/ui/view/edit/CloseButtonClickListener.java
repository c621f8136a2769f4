package com.dalveren.sz.mediasdk.ui.view.edit;

import android.view.View;

import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

/**
 * Debounced close icon of the edit tool bar: it tells the tool bar's callback, if any, to close.
 */
public class CloseButtonClickListener extends DebouncedClickListener {

    public final MediaPickEditToolView toolView;

    public CloseButtonClickListener(MediaPickEditToolView toolView) {
        this.toolView = toolView;
    }

    @Override
    public void onSafeClick(View view) {
        if (toolView.editToolCallback != null) {
            toolView.editToolCallback.onClose();
        }
    }
}
