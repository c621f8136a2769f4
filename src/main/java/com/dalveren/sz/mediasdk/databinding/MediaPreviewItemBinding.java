package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

/**
 * View binding of media_sdk_layout_media_preview: one thumbnail of the picked-media strip
 * (MediaEditBottomBarAdapter).
 */
public final class MediaPreviewItemBinding {
    public final FrameLayout rootView;
    public final FrameLayout rootLayout;
    public final RoundedImageView ivMediaPreview;
    public final ImageView ivRemove;
    public final RelativeLayout lytRemove;
    public final View previewBorder;
    public final TextView tvDuration;

    public MediaPreviewItemBinding(FrameLayout rootView, FrameLayout rootLayout,
        RoundedImageView ivMediaPreview, ImageView ivRemove, RelativeLayout lytRemove,
        View previewBorder, TextView tvDuration) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.ivMediaPreview = ivMediaPreview;
        this.ivRemove = ivRemove;
        this.lytRemove = lytRemove;
        this.previewBorder = previewBorder;
        this.tvDuration = tvDuration;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
