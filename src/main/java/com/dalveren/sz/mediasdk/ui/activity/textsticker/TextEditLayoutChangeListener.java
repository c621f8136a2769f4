/*
 * Recomputes the auto-size bounds of the edit text whenever the observed view's layout changes,
 * using the edit container's measured size minus padding on both sides.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

/**
 * View layout change listener for text edit view.
 * Update max width and max height for autosize highlight view.
 */
public class TextEditLayoutChangeListener implements View.OnLayoutChangeListener {
    public final TextEditView editView;

    public TextEditLayoutChangeListener(TextEditView view) {
        this.editView = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int paddingHeight = AppKitTools.getDimen(R.dimen.media_sdk_text_editor_text_padding_vertical);
        // The new and old bounds passed in are ignored and the container's measured size is read
        // instead; nothing is updated while editText is null.
        if (editView.editText != null) {
            // Example: a 1000 px tall container with 20 px vertical padding gives a maximum
            // auto-size height of 1000 - 40 = 960 px.
            int maxHeight = editView.editContainer.getMeasuredHeight() - 2 * paddingHeight;
            editView.editText.setAutoSizeMaxHeight(maxHeight);
            int maxWidth = editView.editContainer.getMeasuredWidth() - 2 * AppKitTools.getDimen(R.dimen.media_sdk_text_editor_text_padding_horizontal);
            editView.editText.setAutoSizeMaxWidth(maxWidth);
        }
    }
}
